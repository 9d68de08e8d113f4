/*
 * Serializable refuel request body. Liters and Price may be null, while FuelCode is required. The
 * Kotlin property sum serializes as Price.
 */
package gasstations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.gas_stations.logic.StartGasRefuelBody")
data class StartGasRefuelBody(
    @SerialName("Liters") val liters: Double?,
    @SerialName("Price") val sum: Double?,
    @SerialName("FuelCode") val fuelCode: String
)
