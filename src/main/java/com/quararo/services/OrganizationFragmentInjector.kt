/*
 * Writes dependencies into an OrganizationFragment, one static method per property: a view-model
 * factory and three Providers. Each method only assigns the given value. Providers are stored
 * rather than resolved, so each get() on them happens later, inside the fragment, and the
 * properties must be set before the fragment reads them.
 */
package com.quararo.services

import app.currency.CurrencySymbolReader
import app.replenish.ReplenishFeature
import com.quararo.web.WebViewLauncher
import javax.inject.Provider

abstract class OrganizationFragmentInjector {
  companion object {
    @JvmStatic
    fun injectViewModelFactory(
      instance: OrganizationFragment,
      viewModelFactory: OrganizationServicesViewModel.ViewModelFactory,
    ) {
      instance.viewModelFactory = viewModelFactory
    }

    @JvmStatic
    fun injectCurrencySymbol(instance: OrganizationFragment, getCurrencySymbol: Provider<CurrencySymbolReader>) {
      instance.getCurrencySymbol = getCurrencySymbol
    }

    @JvmStatic
    fun injectReplenishFeatureProvider(instance: OrganizationFragment, replenishFeatureProvider: Provider<ReplenishFeature>) {
      instance.replenishFeatureProvider = replenishFeatureProvider
    }

    @JvmStatic
    fun injectWebFeatureProvider(instance: OrganizationFragment, webFeatureProvider: Provider<WebViewLauncher>) {
      instance.webFeatureProvider = webFeatureProvider
    }
  }
}
