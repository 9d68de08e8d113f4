package app.nav.routes

import app.currency.CurrencySymbolReader
import com.quararo.gas_stations.station.StationViewModel

/** What the gas station screen asks of its parent component or the app component. */
interface RemoteRepository {
    fun stationViewModelFactory(): StationViewModel.Factory
    fun currencySymbolReader(): CurrencySymbolReader
}
