/*
 * Static member injectors that assign the analytics API and the view-model provider onto a
 * GasStationsMapFragment's fields, for a dependency-injection component to call once it has the
 * fragment instance.
 */
package gasstations.map.di

import app.lanvenix.GasStationMapApi
import com.quararo.gas_stations.map.GasStationListViewModel
import com.quararo.gas_stations.map.GasStationsMapFragment
import javax.inject.Provider

abstract class GasStationsMapInjections {

    companion object {
        @JvmStatic
        fun injectAnalytics(
            instance: GasStationsMapFragment,
            analytics: GasStationMapApi
        ) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectViewModelProvider(
            instance: GasStationsMapFragment,
            viewModelProvider: Provider<GasStationListViewModel>
        ) {
            // The fragment stores the Provider rather than a view model, so it is the provider
            // that decides what each get call returns.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
