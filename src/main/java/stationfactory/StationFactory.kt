/*
 * Builds StationViewModel from two values given per call and five providers given once at
 * construction. The factory keeps no other state, so every createViewModel call returns a separate
 * view model, each built against whatever its providers yield at that moment.
 */
package stationfactory

import androidx.lifecycle.SavedStateHandle
import app.currency.CurrencySymbolReader
import app.lanvenix.FuelStationMapApi
import app.virtualcard.VirtualCardReader
import com.quararo.gas_stations.station.StationViewModel
import gasstations.RemoteLookupUseCase
import gasstations.StartGasRefuelUseCase
import javax.inject.Provider

/**
 * Builds [StationViewModel] for GasStationViewModelFactoryImpl: the two use cases stay behind
 * their providers, the rest is resolved on each call.
 */
class StationFactory(
    private val analytics: Provider<FuelStationMapApi>,
    private val getStationPumpListProvider: Provider<RemoteLookupUseCase>,
    private val startRefuelProvider: Provider<StartGasRefuelUseCase>,
    private val getCurrencySymbol: Provider<CurrencySymbolReader>,
    private val observeVirtualCard: Provider<VirtualCardReader>
) {

    /**
     * stateHandle and localizedSumFmt pass through unchanged as the first two arguments. The
     * positional order here must follow StationViewModel's constructor, whose third and sixth and
     * seventh parameters take resolved instances while the fourth and fifth take providers.
     */
    fun createViewModel(stateHandle: SavedStateHandle, localizedSumFmt: String): StationViewModel =
        StationViewModel(
            stateHandle,
            localizedSumFmt,
            analytics.get(),
            getStationPumpListProvider,
            startRefuelProvider,
            getCurrencySymbol.get(),
            observeVirtualCard.get()
        )
}
