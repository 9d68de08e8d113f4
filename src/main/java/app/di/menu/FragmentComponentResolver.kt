/*
 * Builds a NotificationsInteractor for a fragment from an IgnoreController found by walking up its
 * parent fragments. Each fragment's class is looked up in ScreenRegistry.fragmentScreens. If no
 * fragment yields one, the activity's resolver in activityScreens is tried, then ComponentLookup
 * on the fragment's context.
 */
package app.di.menu

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentComponentResolver : DestinationResolver {
    override fun create(variant: Any): Destination {
        return resolveFragmentComponent(variant as Fragment)
    }

    fun resolveFragmentComponent(destination: Fragment): Destination {
        val builder = NotificationsInteractor.builder()
        val fragmentResolvers = ScreenRegistry.fragmentScreens
        var intermediate: Any? = null
        // The search starts at destination.parentFragment, not at destination itself.
        var current: Fragment? = destination.parentFragment
        // Walk up the parent fragments; when none is left, ask the activity, then the context
        while (true) {
            if (current == null) {
                val context = destination.requireActivity()
                intermediate = ScreenRegistry.activityScreens.b(context::class.java)?.create(context) as? IgnoreController
                    ?: ComponentLookup.getComponent(destination.requireContext())
                break
            }
            val resolver = fragmentResolvers.b(current.javaClass)
            if (resolver == null) {
                current = current.parentFragment
                continue
            }
            intermediate = resolver.create(current)
            // A null result stops the search and passes null to setController; a non-null result
            // of another type lets the search continue upward.
            if (intermediate == null || intermediate is IgnoreController) {
                break
            }
            current = current.parentFragment
        }
        // A fallback component that is not an IgnoreController makes this cast throw
        // ClassCastException.
        builder.setController(intermediate as IgnoreController?)

        return builder.build()
    }
}
