/*
 * Builds an OptionsRemoteRepository component for a Fragment. Its AppDependencies come from the
 * nearest registered ancestor fragment, else from the hosting activity's registered factory, else
 * from the component found through the fragment's context.
 */
package app.injection5

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import di.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

internal object FragmentEntryBinder : DestinationResolver {
    override fun create(destination: Any): Destination =
        createDestination(destination as Fragment)

    fun createDestination(destination: Fragment): Destination {
        val base = OptionsRemoteRepository.builder()
        val fragmentScreens = ScreenRegistry.getFragmentScreens()
        var module: Any? = null
        // The walk starts at the parent, so the fragment's own registration is never consulted.
        var current: Fragment? = destination.parentFragment

        // Look for the dependencies in the parent fragments first, then in the activity, then in the application.
        while (current != null) {
            val requesterProvider = fragmentScreens[current.javaClass]
            if (requesterProvider != null) {
                val createdDestination = requesterProvider.create(current)
                // A result of any other type keeps the walk climbing, while a null result stops it
                // with no module.
                if (createdDestination == null || createdDestination is AppDependencies) {
                    module = createdDestination
                    break
                }
            }
            current = current.parentFragment
        }

        // This runs only when no ancestor stopped the walk; a stop on a null result leaves current
        // set, so this step is skipped.
        if (current == null) {
            val activity = destination.requireActivity()
            val factory = ScreenRegistry.getActivityScreens()[activity.javaClass]
            module = factory?.create(activity) as? AppDependencies
                ?: ComponentLookup.getComponent(destination.requireContext())
        }

        // A non-null module that is not AppDependencies throws ClassCastException here.
        return base.setModule(module as AppDependencies?).build()
    }
}
