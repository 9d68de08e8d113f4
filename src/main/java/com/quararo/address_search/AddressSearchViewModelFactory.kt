/*
 * Adapts a feature factory to the view model's factory interface, passing the order-missing flag
 * straight through. It wraps one adapter in a Dagger provider.
 */
package com.quararo.address_search

import app.addresssearch.AddressSearchFeatureFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class AddressSearchViewModelFactory(
    private val delegateFactory: AddressSearchFeatureFactory
): AddressSearchViewModel.AddressSearchFactory {

    override fun createViewModel(checkOrderMissing: Boolean): AddressSearchViewModel {
        return delegateFactory.createFeature(checkOrderMissing)
    }

    companion object {

        @JvmStatic
        fun create(
            delegateFactory: AddressSearchFeatureFactory
        ): Provider<AddressSearchViewModel.AddressSearchFactory> {
            // InstanceFactory returns this same adapter instance on every get.
            return InstanceFactory.create(AddressSearchViewModelFactory(delegateFactory))
        }

    }

}
