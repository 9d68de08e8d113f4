package com.quararo.services

import javax.inject.Provider

/**
 * Each method only assigns the given value to the field of OrganizationFragment; nothing is
 * validated, and calling it again overwrites the previous value.
 */
abstract class OrganizationFragmentInjector {
  companion object {
    @JvmStatic
    fun injectViewModelFactory(
      instance: OrganizationFragment,
      viewModelFactory: OrganizationViewModel.ViewModelFactory,
    ) {
      instance.viewModelFactory = viewModelFactory
    }

    @JvmStatic
    fun injectCurrencySymbol(instance: OrganizationFragment, getCurrencySymbol: Provider<Any>) {
      instance.getCurrencySymbol = getCurrencySymbol
    }

    @JvmStatic
    fun injectReplenishFeatureProvider(instance: OrganizationFragment, replenishFeatureProvider: Provider<Any>) {
      instance.replenishFeatureProvider = replenishFeatureProvider
    }

    @JvmStatic
    fun injectWebFeatureProvider(instance: OrganizationFragment, webFeatureProvider: Provider<Any>) {
      instance.webFeatureProvider = webFeatureProvider
    }
  }
}
