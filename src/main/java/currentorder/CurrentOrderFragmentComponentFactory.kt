/*
 * create finds CurrentOrderDependencies through the fragment's context and returns an injector
 * that sets the fragment's members in two groups. The first group is BaseFragment's navigator
 * lookup, analytics and route-editing feature; the second is the tab's own features and view model
 * providers. Features are read from the component once per inject call. Each view model member
 * instead gets a Provider lambda that asks the component anew on each get(), so inject itself
 * builds no view model.
 */
package currentorder

import androidx.fragment.app.Fragment
import app.base.FragmentInjectors
import app.calls.CurrentOrderInjectors
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.priravik.driver.feature.order.CurrentOrderFragment
import javax.inject.Provider

/** The screen registry's factory for [CurrentOrderFragment]: its injector reads [CurrentOrderDependencies]. */
object CurrentOrderFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<CurrentOrderDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                val order = fragment as CurrentOrderFragment
                FragmentInjectors.setNavigatorsInteractor(order, dependencies.navigatorLookup())
                FragmentInjectors.setAnalytics(order, dependencies.eventTracker())
                FragmentInjectors.setEditRouteFeature(order, dependencies.editRouteFeature)
                CurrentOrderInjectors.injectCompleteOrderFeature(order, dependencies.completeOrderFeature())
                CurrentOrderInjectors.injectAutoAssignFiltersFeature(order, dependencies.autoAssignFiltersFeature())
                CurrentOrderInjectors.injectOrdersRecommendationFeature(order, dependencies.ordersRecommendationFeature())
                CurrentOrderInjectors.injectCurrentOrderViewModelProvider(order, Provider { dependencies.orderPriceViewModel() })
                CurrentOrderInjectors.injectOrderStatusPanelViewModelProvider(
                    order,
                    Provider { dependencies.orderStatusPanelViewModel() }
                )
                CurrentOrderInjectors.injectAutoAssignTimerViewModelProvider(order, Provider { dependencies.autoAssignViewModel() })
                CurrentOrderInjectors.injectTabToolbarViewModelProvider(order, Provider { dependencies.headerViewModel() })
                CurrentOrderInjectors.injectAutoIconViewModelProvider(order, Provider { dependencies.autoIconViewModel() })
                CurrentOrderInjectors.injectOrdersRecommendationViewModelProvider(
                    order,
                    Provider { dependencies.ordersRecommendationViewModel() }
                )
                // completeOrderActionViewModel() may return null, and this provider hands that
                // null on to the fragment.
                CurrentOrderInjectors.injectCompleteOrderActionViewModelProvider(
                    order,
                    Provider { dependencies.completeOrderActionViewModel() }
                )
            }
        }
    }
}
