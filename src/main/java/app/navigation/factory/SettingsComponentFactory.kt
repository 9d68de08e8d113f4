/*
 * Builds a FeedbackOrganizationsComponent for a fragment once a component implementing
 * FeedbackOrganizationsDependencies is found. The search climbs the registered ancestor fragments,
 * nearest first. It then asks the host activity's registered factory, and finally takes the
 * component ComponentLookup returns for the context.
 */
package app.navigation.factory

import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ComponentLookup
import app.di11.ScreenRegistry
import app.di11.DestinationFactory
import androidx.fragment.app.Fragment

object SettingsComponentFactory : DestinationResolver {
    override fun create(host: Any): Destination = buildComponent(host as Fragment)
}

private fun buildComponent(destination: Fragment): Destination {
    val component = FeedbackOrganizationsComponent.newBuilder()

    val factoryFragmentMap = ScreenRegistry.getFragmentScreens()

    var tmp = destination.parentFragment
    var parentComponent: Any? = null

    // Walk up the parent fragments looking for a component that provides the dependencies
    while (tmp != null) {
        val factoryFragment = (factoryFragmentMap[tmp.javaClass] as DestinationResolver?)

        if (factoryFragment == null) {
            tmp = tmp.parentFragment
            continue
        }

        // Asks the ancestor's resolver for its component; a result lacking the interface is
        // dropped, and the next parent is tried.
        parentComponent = factoryFragment.create(tmp)

        if (parentComponent == null || parentComponent is FeedbackOrganizationsDependencies) {
            break
        } else {
            tmp = tmp.parentFragment
        }
    }

    // No fragment supplied them: try the activity, then the application component
    if (tmp == null) {
        // requireActivity throws if the fragment is detached, and the activity entry must be a
        // DestinationFactory or this cast throws.
        val factoryFragmentActivity = (ScreenRegistry.getActivityScreens()[destination.requireActivity().javaClass] as DestinationFactory?)
        val parentActivityComponent = factoryFragmentActivity?.create(destination.requireActivity())
        parentComponent = parentActivityComponent as? FeedbackOrganizationsDependencies
        if (parentComponent == null) {
            parentComponent = ComponentLookup.getComponent(destination.requireContext())
        }
    }

    // The context-level fallback is cast unchecked here and throws ClassCastException if it lacks
    // FeedbackOrganizationsDependencies.
    return component
        .dependencies(parentComponent as FeedbackOrganizationsDependencies)
        .build()
}
