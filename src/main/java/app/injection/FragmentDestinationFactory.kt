/*
 * Builds an AppComponent for a fragment. Its dependencies come from the nearest ancestor fragment
 * whose registered resolver yields an AssignOrderFragment. If no ancestor does, they come from the
 * host activity's registered factory, and failing that from the component found through the
 * fragment's context. The fragment's own class is never looked up, because the walk starts at its
 * parent.
 */
package app.injection

import android.app.Activity
import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.injection.AppDependencies as AssignOrderFragment

object FragmentDestinationFactory : DestinationResolver {

    override fun toNavDestination(destination: Fragment): Destination {
        val builder = AppComponent.builder()
        val fragmentScreens = ScreenRegistry.instance.fragmentScreens

        var el: Any? = null
        var parent: Fragment? = destination.parentFragment
        while (parent != null) {
            val factory = fragmentScreens[parent.javaClass] as DestinationResolver?
            if (factory != null) {
                val tmp = factory.toNavDestination(parent)
                // A null result also stops the walk and is kept, while any other result that is
                // not an AssignOrderFragment moves on. For example, if parent A returns a plain
                // Destination, A's own parent is tried next.
                if (tmp != null && tmp !is AssignOrderFragment) {
                    parent = parent.parentFragment
                    continue
                }

                el = tmp
                break
            } else {
                parent = parent.parentFragment
            }
        }

        // No parent fragment resolved anything: use the activity, then the context
        if (parent == null) {
            // Reached only when the walk ran past the top fragment. A break leaves parent
            // non-null, so this fallback is skipped even when el is null.
            val activity = destination.requireActivity()
            val factory = ScreenRegistry.instance
                .activityScreens[activity.javaClass] as DestinationFactory?

            el = factory?.toNavDestination(activity) as? AssignOrderFragment

            if (el == null) {
                el = ComponentLookup.getComponent<AssignOrderFragment>(destination.requireContext())
            }
        }

        return builder.dependencies(el as AssignOrderFragment?)
            .build()
    }
}
