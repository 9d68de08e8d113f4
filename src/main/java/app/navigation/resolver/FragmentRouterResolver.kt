/*
 * Turns a fragment into a Destination by finding the ResolverDependencies component to build it
 * from. It first walks up the fragment's parents, checking only parents whose exact class is
 * registered in ScreenRegistry's fragment screens. If none ends the search, it tries the hosting
 * activity's registered factory, then ComponentLookup on the fragment's context. Whatever was
 * found, which may be null, is passed to the builder from DestinationFactory.create().
 */
package app.navigation.resolver

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentRouterResolver : DestinationResolver {
    override fun resolve(destination: Fragment): Destination {
        val destinationBuilder = DestinationFactory.create()
        val screens = ScreenRegistry.instance.getFragmentScreens()

        var parent = destination.parentFragment
        var loadedDestination: ResolverDependencies? = null
        // The first registered parent whose component is null or provides the dependencies ends the search
        var resolved = false

        while (parent != null) {
            // The map is keyed by runtime class, so a subclass of a registered fragment does not
            // match unless it is registered itself.
            val destinationFactory = screens[parent.javaClass]
            if (destinationFactory != null) {
                val dependencyContainer = destinationFactory.resolve(parent)
                // A registered parent whose component has some other type is skipped and the walk
                // goes on upward. A null component stops the walk, and null is handed to the
                // builder.
                if (dependencyContainer == null || dependencyContainer is ResolverDependencies) {
                    loadedDestination = dependencyContainer as ResolverDependencies?
                    resolved = true
                    break
                }
            }
            parent = parent.parentFragment
        }

        // Fall back to the activity's component, then to the application-level one
        if (!resolved) {
            // requireActivity and requireContext throw IllegalStateException when the fragment is
            // not attached, so this fallback assumes an attached fragment.
            val activity = destination.requireActivity()

            val activityFactory = ScreenRegistry.instance.getActivityScreens()[activity.javaClass]
            // The safe cast gives null when the activity is not registered or its component is not
            // a ResolverDependencies, and that null triggers the application-level lookup.
            loadedDestination = activityFactory?.resolve(activity) as? ResolverDependencies

            if (loadedDestination == null) {
                val context = destination.requireContext()
                loadedDestination = ComponentLookup.getComponent<ResolverDependencies>(context)
            }
        }

        // loadedDestination can still be null here, for example after a registered parent returned
        // a null component.
        return destinationBuilder.create(loadedDestination).build()
    }
}
