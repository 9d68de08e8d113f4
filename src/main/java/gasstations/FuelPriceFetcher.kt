/*
 * Sends the given filters' codes to the station API and wraps its reply message in a selection
 * result.
 */
package gasstations

class FuelPriceFetcher(private val api: GasStationApi) {
    suspend fun fetchPrices(filters: List<GasStationFilter>): SelectFiltersResult {
        val selectedFilters = filters.map { filter -> filter.code }
        val response = api.filterGasStations(
            SelectedFiltersBody(selectedFilters)
        )
        return SelectFiltersResult(response.message)
    }
}
