/*
 * Dagger factory that builds a new fetcher on every get, pulling the API from its provider each
 * time.
 */
package gasstations

import dagger.internal.Factory
import javax.inject.Provider

class FuelPriceFetcherProvider (private val api: Provider<GasStationApi>) :
    Factory<FuelPriceFetcher> {
    override fun get(): FuelPriceFetcher =
        createFetcher(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<GasStationApi>): FuelPriceFetcherProvider =
            FuelPriceFetcherProvider(api)

        // Shared by get; builds straight from an instance.
        fun createFetcher(api: GasStationApi): FuelPriceFetcher = FuelPriceFetcher(api)
    }
}
