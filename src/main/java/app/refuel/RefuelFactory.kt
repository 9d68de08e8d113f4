package app.refuel

import Ti.a_2
import androidx.lifecycle.SavedStateHandle
import app.lanvenix.FuelStationMapApi
import com.quararo.gas_stations.refuel.RefuelViewModel
import gasstations.LookupUseCase
import gasstations.FetchGasStationsUseCase as RefuelCancelProvider

class RefuelFactory(
    private val analytics: a_2<FuelStationMapApi>,
    private val getRefuelInfo: a_2<LookupUseCase>,
    private val cancelRefuelProvider: a_2<RefuelCancelProvider>
) {

    /**
     * analytics and getRefuelInfo are resolved on every call, but cancelRefuelProvider stays
     * unresolved, so RefuelViewModel decides when to obtain it.
     */
    fun createViewModel(stateHandle: SavedStateHandle): RefuelViewModel = newInstance(
        stateHandle,
        analytics.get(),
        getRefuelInfo.get(),
        cancelRefuelProvider
    )

    companion object {

        // Only stores the providers; nothing is resolved until createViewModel is called.
        @JvmStatic
        fun create(
            analytics: a_2<FuelStationMapApi>,
            getRefuelInfo: a_2<LookupUseCase>,
            cancelRefuelProvider: a_2<RefuelCancelProvider>
        ): RefuelFactory = RefuelFactory(analytics, getRefuelInfo, cancelRefuelProvider)

        // The cancel provider is handed over as a provider, not resolved here
        fun newInstance(
            stateHandle: SavedStateHandle,
            analytics: FuelStationMapApi,
            getRefuelInfo: LookupUseCase,
            cancelRefuelProvider: a_2<RefuelCancelProvider>
        ): RefuelViewModel = RefuelViewModel(
            stateHandle,
            analytics,
            getRefuelInfo,
            cancelRefuelProvider
        )
    }
}
