/*
 * Factory for RefuelViewModel that combines providers with a SavedStateHandle supplied by the
 * caller. createViewModel resolves the FuelStationMapApi and LookupUseCase providers at creation
 * time. The RefuelCancelProvider provider, an import alias for FetchGasStationsUseCase, is passed
 * through without being resolved, so the view model decides when to call get on it.
 */
package app.refuel

import javax.inject.Provider
import androidx.lifecycle.SavedStateHandle
import app.lanvenix.FuelStationMapApi
import com.quararo.gas_stations.refuel.RefuelViewModel
import gasstations.LookupUseCase
import gasstations.FetchGasStationsUseCase as RefuelCancelProvider

class RefuelFactory(
    private val analytics: Provider<FuelStationMapApi>,
    private val getRefuelInfo: Provider<LookupUseCase>,
    private val cancelRefuelProvider: Provider<RefuelCancelProvider>
) {

    /**
     * Each call runs get on the two resolved providers and builds a new view model bound to the
     * given stateHandle.
     */
    fun createViewModel(stateHandle: SavedStateHandle): RefuelViewModel = newInstance(
        stateHandle,
        analytics.get(),
        getRefuelInfo.get(),
        cancelRefuelProvider
    )

    companion object {

        // Only stores the three providers; none is resolved until createViewModel runs.
        @JvmStatic
        fun create(
            analytics: Provider<FuelStationMapApi>,
            getRefuelInfo: Provider<LookupUseCase>,
            cancelRefuelProvider: Provider<RefuelCancelProvider>
        ): RefuelFactory = RefuelFactory(analytics, getRefuelInfo, cancelRefuelProvider)

        // The cancel provider is handed over as a provider, not resolved here
        fun newInstance(
            stateHandle: SavedStateHandle,
            analytics: FuelStationMapApi,
            getRefuelInfo: LookupUseCase,
            cancelRefuelProvider: Provider<RefuelCancelProvider>
        ): RefuelViewModel = RefuelViewModel(
            stateHandle,
            analytics,
            getRefuelInfo,
            cancelRefuelProvider
        )
    }
}
