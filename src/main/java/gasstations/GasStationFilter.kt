/*
 * Filter option whose code is matched against stations' filter codes.
 */
package gasstations

data class GasStationFilter(
    val code: String,
    val name: String,
    val isSelected: Boolean
)
