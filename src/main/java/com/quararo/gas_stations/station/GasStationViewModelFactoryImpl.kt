/*
 * Adapts a StationFactory to StationViewModel.Factory, passing the SavedStateHandle and the
 * localized sum format string through unchanged. The static create wraps one adapter in a Dagger
 * InstanceFactory, so the provider hands out that single instance on every get.
 */
package com.quararo.gas_stations.station

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import stationfactory.StationFactory

internal class GasStationViewModelFactoryImpl(
    private val delegateFactory: StationFactory
) : StationViewModel.Factory {

    override fun create(
        stateHandle: SavedStateHandle,
        localizedSumFmt: String,
    ): StationViewModel {
        return delegateFactory.createViewModel(stateHandle, localizedSumFmt)
    }

    companion object {
        @JvmStatic
        fun create(
            delegateFactory: StationFactory
        ): Provider<StationViewModel.Factory> {
            return InstanceFactory.create(GasStationViewModelFactoryImpl(delegateFactory))
        }
    }
}
