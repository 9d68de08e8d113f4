/*
 * Groups filters, stations and a selection radius in one value.
 */
package gasstations

data class GasStationList(
    val filters: List<GasStationFilter>,
    val stations: List<GasStation>,
    val selectionRadius: Double
)
