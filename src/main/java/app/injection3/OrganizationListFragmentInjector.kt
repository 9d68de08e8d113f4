package app.injection3

import com.quararo.services.OrganizationListFragment
import com.quararo.services.OrganizationServicesViewModel
import services.analytics.ServicesAnalytics

abstract class OrganizationListFragmentInjector {
    companion object {
        @JvmStatic
        fun injectAnalytics(
            instance: OrganizationListFragment,
            analyticsLazy: fh.a_2<ServicesAnalytics>
        ) {
            // Stores the wrapper itself, not a value taken from it.
            instance.analytics = analyticsLazy
        }

        @JvmStatic
        fun injectCurrencySymbol(
            instance: OrganizationListFragment,
            getCurrencySymbol: fh.a_2<String>
        ) {
            // The fragment gets the wrapper, so no String is read during injection.
            instance.currencySymbol = getCurrencySymbol
        }

        @JvmStatic
        fun injectViewModel(
            instance: OrganizationListFragment,
            viewModelProvider: Ti.a_2<OrganizationServicesViewModel>
        ) {
            // The fragment gets the provider, so no view model is built during injection.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
