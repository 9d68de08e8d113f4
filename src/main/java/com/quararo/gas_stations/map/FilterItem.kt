/*
 * Defines list items that wrap a gas station filter and are keyed by the filter's code, so a Title
 * and a GasFilterItem for one filter share a key.
 */
package com.quararo.gas_stations.map

import app.instructions.KeyedItem
import gasstations.GasStationFilter

sealed class FilterItem(
    filter: GasStationFilter
) : KeyedItem(filter.code) {

    abstract val filter: GasStationFilter

    data class Title(override val filter: GasStationFilter) : FilterItem(filter)

    data class GasFilterItem(override val filter: GasStationFilter) : FilterItem(filter)
}
