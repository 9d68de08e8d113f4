package app.nav.routes

import app.lanvenix.GasStationMapApi
import com.quararo.gas_stations.map.GasStationListViewModel

/** What the gas stations map asks of its parent component or the app component. */
interface MessageHandler {
    fun gasStationMapApi(): GasStationMapApi

    /** A new view model on every call. */
    fun gasStationListViewModel(): GasStationListViewModel
}
