/*
 * Passes the chosen filters unchanged to FuelPriceFetcher.fetchPrices and returns its result.
 */
package gasstations

class SelectFiltersUseCase(
    private val remoteRepository: FuelPriceFetcher
) {
    suspend fun selectFilters(filters: List<GasStationFilter>) =
        remoteRepository.fetchPrices(filters)
}
