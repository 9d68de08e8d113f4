/*
 * Builds OrganizationComponent for a fragment, using OrganizationDependencies taken from the
 * closest ancestor screen that supplies them. The loop climbs parent fragments that have a
 * resolver in ScreenRegistry. Past the top fragment it tries the activity's resolver and then
 * ComponentLookup on the context.
 */
package app.inject.organization

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentRouteFactory : DestinationResolver {

    override fun resolve(destination: Any): Destination {
        return resolveFragment(destination as Fragment)
    }

    fun resolveFragment(destination: Fragment): Destination {
        val builder = OrganizationComponent.builder()
        val map = ScreenRegistry.instance.fragmentScreens
        var parent = destination.parentFragment
        var dependencies: Any? = null
        // Walk up the parent fragments; fall back to the activity and then to the context's component
        while (true) {
            if (parent == null) {
                // requireActivity throws IllegalStateException if the fragment is not attached.
                val activity = destination.requireActivity()
                val resolver = ScreenRegistry.instance.activityScreens[activity.javaClass]
                dependencies = resolver?.resolve(activity) as? OrganizationDependencies
                if (dependencies == null) {
                    dependencies = ComponentLookup.getComponent(destination.requireContext())
                }
                break
            }
            val resolver = map[parent.javaClass]
            if (resolver == null) {
                parent = parent.parentFragment
                continue
            }
            dependencies = resolver.resolve(parent)
            // Stops on null or a match; any other result makes the search move to the next parent
            // up.
            if (dependencies == null || dependencies is OrganizationDependencies) {
                break
            }
            parent = parent.parentFragment
        }
        // A non-null value of a different type from the context fallback fails this cast.
        return builder.setDependencies(dependencies as OrganizationDependencies?).build()
    }
}
