/*
 * Describes the request body sent when detecting a host, with an optional base, driver, location
 * and MCC plus a required source and application name. The paired kotlinx and Gson annotations
 * give either serializer the same PascalCase JSON keys.
 */
package app.connection

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConnectArgumentsDto(
    @SerialName("BaseId")
    @SerializedName("BaseId")
    val baseId: Int?,

    @SerialName("DriverId")
    @SerializedName("DriverId")
    val driverId: Int?,

    @SerialName("Location")
    @SerializedName("Location")
    val location: Location?,

    @SerialName("MCC")
    @SerializedName("MCC")
    val mcc: Int?,

    @SerialName("Source")
    @SerializedName("Source")
    val source: String,

    @SerialName("ApplicationName")
    @SerializedName("ApplicationName")
    val appName: String,
) {
    /**
     * Optional as a whole in the parent, but once present it needs both coordinates as non-null
     * doubles.
     */
    @Serializable
    data class Location(
        @SerialName("Latitude")
        @SerializedName("Latitude")
        val latitude: Double,

        @SerialName("Longitude")
        @SerializedName("Longitude")
        val longitude: Double,
    )
}
