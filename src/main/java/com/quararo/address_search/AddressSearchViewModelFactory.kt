package com.quararo.address_search

import app.addresssearch.AddressSearchFeatureFactory
import di.DaggerFactories
import di.Provider2

class AddressSearchViewModelFactory(
    private val delegateFactory: AddressSearchFeatureFactory
): AddressSearchViewModel.AddressSearchFactory {

    /**
     * Builds through the delegate and passes checkOrderMissing on unchanged.
     */
    override fun createViewModel(checkOrderMissing: Boolean): AddressSearchViewModel {
        return delegateFactory.createFeature(checkOrderMissing)
    }

    companion object {

        @JvmStatic
        fun create(
            delegateFactory: AddressSearchFeatureFactory
        ): Provider2<AddressSearchViewModel.AddressSearchFactory> {
            // Exposes this single factory instance as a provider for dependency injection.
            return DaggerFactories.create(AddressSearchViewModelFactory(delegateFactory))
        }

    }

}
