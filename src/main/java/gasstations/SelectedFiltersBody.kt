/*
 * Serializable request body that sends the selected filter strings under the JSON key
 * SelectedFilters.
 */
package gasstations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.gas_stations.logic.SelectedFiltersBody")
data class SelectedFiltersBody(@SerialName("SelectedFilters") val selectedFilters: List<String>)
