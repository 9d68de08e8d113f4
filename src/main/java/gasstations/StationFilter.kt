/*
 * Keeps stations matching at least one given filter by code; an empty filter list returns all
 * stations.
 */
package gasstations

class StationFilter {
    fun filterStations(
        stations: List<GasStation>,
        filters: List<GasStationFilter>
    ) =
        if (filters.isEmpty())
            stations
        else
            stations.filter { station -> matchesAnyFilter(station, filters) }

    private fun matchesAnyFilter(
        station: GasStation,
        filters: List<GasStationFilter>
    ) =
        filters.any { filter -> station.filterCodes.contains(filter.code) }
}
