package app.connection

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for host detection; the SerialName keys are the wire names, and only source and
 * appName are non-null.
 */
@Serializable
data class ConnectArgumentsDto(
    @SerialName("BaseId")
    val baseId: Int?,

    @SerialName("DriverId")
    val driverId: Int?,

    @SerialName("Location")
    val location: Location?,

    @SerialName("MCC")
    val mcc: Int?,

    @SerialName("Source")
    val source: String,

    @SerialName("ApplicationName")
    val appName: String,
) {
    @Serializable
    data class Location(
        @SerialName("Latitude")
        val latitude: Double,

        @SerialName("Longitude")
        val longitude: Double,
    )
}
