package gasstations

import gh.d_2
import javax.inject.Provider

class FuelPriceFetcherProvider (private val api: Provider<GasStationApi>) :
    d_2<FuelPriceFetcher> {
    /**
     * Each get() builds a new FuelPriceFetcher from a fresh api.get().
     */
    override fun get(): FuelPriceFetcher =
        createFetcher(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<GasStationApi>): FuelPriceFetcherProvider =
            FuelPriceFetcherProvider(api)

        fun createFetcher(api: GasStationApi): FuelPriceFetcher = FuelPriceFetcher(api)
    }
}
