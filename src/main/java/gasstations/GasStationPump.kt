/*
 * A numbered pump with availability and the fuel types it offers.
 */
package gasstations

data class GasStationPump(
    val uid: String,
    val number: Int,
    val isAvailable: Boolean,
    val fuelTypes: List<FuelType>,
)
