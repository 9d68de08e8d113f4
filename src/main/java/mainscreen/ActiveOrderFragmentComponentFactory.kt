/*
 * Builds an injector for the active-order tab. The component is found through the fragment's
 * context, and a status panel view model provider is built from four lazily read dependencies.
 * inject then sets the event tracker, the analytics store and that provider.
 */
package mainscreen

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import app.main.ActiveOrderFragmentInjector
import app.main.StatusPanelProvider
import com.priravik.driver.feature.main.ActiveOrderFragment
import javax.inject.Provider

/** The screen registry's factory for [ActiveOrderFragment]: its injector reads [ActiveOrderDependencies]. */
object ActiveOrderFragmentComponentFactory : DestinationResolver {
    /**
     * The fragment must be attached when create runs, because requireContext throws otherwise.
     */
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<ActiveOrderDependencies>((destination as Fragment).requireContext())
        // The provider is made once per create, so every fragment that this injector fills shares
        // it.
        val viewModelProvider = StatusPanelProvider.create(
            Provider { dependencies.driverStatusRepository() },
            Provider { dependencies.statusPanelSettingsReader() },
            Provider { dependencies.getOrderInfoStore() },
            Provider { dependencies.shimmerStateLoader() },
        )
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                val activeOrder = fragment as ActiveOrderFragment
                // The tracker and the store are read from the component when inject runs, not when
                // create runs.
                ActiveOrderFragmentInjector.injectAnalytics(activeOrder, dependencies.getEventTracker())
                ActiveOrderFragmentInjector.injectAnalyticsStore(activeOrder, dependencies.analyticsStore())
                ActiveOrderFragmentInjector.injectViewModelProvider(activeOrder, viewModelProvider)
            }
        }
    }
}
