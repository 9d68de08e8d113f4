package gasstations

import gh.d_2

class FuelPriceFetcherProvider (private val api: Ti.a_2<GasStationApi>) :
    d_2<FuelPriceFetcher> {
    /**
     * Each get() builds a new FuelPriceFetcher from a fresh api.get().
     */
    override fun get(): FuelPriceFetcher =
        createFetcher(api.get())

    companion object {
        @JvmStatic
        fun create(api: Ti.a_2<GasStationApi>): FuelPriceFetcherProvider =
            FuelPriceFetcherProvider(api)

        fun createFetcher(api: GasStationApi): FuelPriceFetcher = FuelPriceFetcher(api)
    }
}
