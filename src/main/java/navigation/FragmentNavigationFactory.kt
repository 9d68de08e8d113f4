/*
 * Builds a fragment's Destination by giving DaggerFragmentDestination an OrderActionsController
 * found through ScreenRegistry factories for ancestor fragments, or failing that through the
 * activity or the context.
 */
package navigation

import android.app.Activity
import androidx.fragment.app.Fragment
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.di11.component

object FragmentNavigationFactory : DestinationResolver {

    override fun create(destination: Fragment): Destination {
        val builder = DaggerFragmentDestination.builder()
        val fragmentScreens = ScreenRegistry.fragmentScreens
        // Starts at the parent, so the destination fragment's own factory is never consulted.
        var fragment = destination.parentFragment
        var component: Any? = null
        // Looks for the dependency among the parent fragments, then the activity, then the context.
        while (true) {
            if (fragment == null) {
                // requireActivity and requireContext throw if the fragment is not attached.
                val activity = destination.requireActivity()
                val activityFactory = ScreenRegistry.activityScreens.b(activity.javaClass) as DestinationFactory?
                val activityComponent = activityFactory?.create(activity)
                // An activity result of any other type is dropped, and the context's component is
                // used instead.
                component = activityComponent as? OrderActionsController
                if (component == null) {
                    component = destination.requireContext().component<OrderActionsController>()
                }
                break
            }
            val factory = fragmentScreens.b(fragment.javaClass) as DestinationResolver?
            if (factory == null) {
                fragment = fragment.parentFragment
                continue
            }
            component = factory.create(fragment)
            // A null result ends the search and builds with null. A non-null result of another
            // type is discarded, and the next parent is tried.
            if (component == null || component is OrderActionsController) {
                break
            }
            fragment = fragment.parentFragment
        }
        return builder
            .component(component as OrderActionsController?)
            .build()
    }
}
