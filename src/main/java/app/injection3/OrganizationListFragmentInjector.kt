/*
 * Writes injected dependencies into an OrganizationListFragment's fields. Analytics and the
 * currency symbol reader arrive as Lazy wrappers and the view model as a Provider, so none of them
 * is created at injection time. Each method assigns one field and does not depend on the others.
 */
package app.injection3

import app.currency.CurrencySymbolReader
import com.quararo.services.DriverOrganizationsViewModel
import com.quararo.services.OrganizationListFragment
import services.analytics.ServicesMenuAnalytics
import javax.inject.Provider
import dagger.Lazy

abstract class OrganizationListFragmentInjector {
    companion object {
        @JvmStatic
        fun injectAnalytics(
            instance: OrganizationListFragment,
            analyticsLazy: Lazy<ServicesMenuAnalytics>
        ) {
            instance.analyticsLazy = analyticsLazy
        }

        @JvmStatic
        fun injectCurrencySymbol(
            instance: OrganizationListFragment,
            getCurrencySymbol: Lazy<CurrencySymbolReader>
        ) {
            // The fragment gets the wrapper, so no symbol is read during injection.
            instance.getCurrencySymbol = getCurrencySymbol
        }

        @JvmStatic
        fun injectViewModel(
            instance: OrganizationListFragment,
            viewModelProvider: Provider<DriverOrganizationsViewModel>
        ) {
            // The fragment holds the Provider, so it decides when and how often a view model is
            // obtained.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
