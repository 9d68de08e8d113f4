/*
 * Closed set of station screen states: a loaded station list, loading, or empty.
 */
package gasstations

sealed interface GasStationsState {
    data class HasStations(val gasStationList: GasStationList) : GasStationsState
    object Loading : GasStationsState
    object Empty : GasStationsState
}
