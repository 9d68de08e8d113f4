/*
 * Works like ParentHostNavigationFinder, but targets ShowTypeController and builds through
 * AssignOrderFragment's builder. Parent fragments are checked against ScreenRegistry's fragment
 * map, nearest first. If none qualifies, the host activity's mapping is tried, then the context's
 * component.
 */
package app.navigation.resolver2

import androidx.fragment.app.Fragment
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.di11.component

object ParentNavigationFinder : DestinationResolver {

    /**
     * Throws ClassCastException for any source that is not a Fragment.
     */
    override fun resolve(source: Any): Destination {
        return this.findParentNavigator(source as Fragment)
    }

    fun findParentNavigator(destination: Fragment): Destination {
        val builder = AssignOrderFragment.builder()
        val resolvers = ScreenRegistry.instance.getFragmentScreens()
        // The fragment itself is skipped; matching starts one level up.
        var current = destination.parentFragment
        var target: Any? = null
        // Walk up the parent fragments until one resolves to null or to the expected type
        while (current != null) {
            val mapping = resolvers[current::class.java]
            if (mapping == null) {
                current = current.parentFragment
                continue
            }
            target = mapping.resolve(current)
            // A null result ends the walk at a non-null parent, which bypasses the activity and
            // component fallback and leaves the destination null.
            if ((target != null) && (target !is ShowTypeController)) {
                current = current.parentFragment
                continue
            }
            break
        }

        // No parent fragment matched: fall back to the host activity, then to the context's component
        if (current == null) {
            val host = destination.requireActivity()
            val mapping = ScreenRegistry.instance.getActivityScreens()[host::class.java]
            target = mapping?.resolve(host) as? ShowTypeController
            if (target == null) {
                target = destination.requireContext().component()
            }
        }

        // A component that is not a ShowTypeController makes this cast throw ClassCastException.
        return builder
            .setDestination(target as ShowTypeController?)
            .build()
    }
}
