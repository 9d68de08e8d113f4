package network.dto.order

import app.delivery.Address2
import app.delivery.GeoInfo
import app.model.Position
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The geo block of an order as the server sends it: its addresses, road points ([lat, lon]) and distance/time notes. */
@Serializable
class GeoInformationBlockDto(
    @SerialName("Addresses") val addresses: List<AddressDto>? = null,
    @SerialName("OrderRoadPoints") val orderRoadPoints: List<List<Double>>? = null,
    @SerialName("AdditionalInfo") val additionalInfo: List<AdditionalInfoDto>? = null,
) {

    /** Addresses without coordinates are left out, as on the order list. */
    fun toAddressList(): List<Address2> = addresses?.mapNotNull { it.toAddress() }.orEmpty()

    /** A point needs both a latitude and a longitude; shorter entries are skipped. */
    fun toRoadPoints(): List<Position> =
        orderRoadPoints?.mapNotNull { point -> if (point.size < 2) null else Position(point[0], point[1]) }.orEmpty()

    /** Notes of an unknown type, or without value or description, are left out. */
    fun toAdditionalInfoList(): List<GeoInfo> = additionalInfo?.mapNotNull { it.toGeoInfo() }.orEmpty()

    @Serializable
    data class AdditionalInfoDto(
        @SerialName("Type") val type: String? = null,
        @SerialName("Value") val value: String? = null,
        @SerialName("Description") val description: String? = null,
    ) {
        /** FTIME is the time to the order, FLEN the way to it, LEN the way of the order itself. */
        fun toGeoInfo(): GeoInfo? {
            val destination = when (type) {
                "FTIME" -> GeoInfo.Destination.FeedTime
                "FLEN" -> GeoInfo.Destination.FeedDestination
                "LEN" -> GeoInfo.Destination.RouteDestination
                else -> return null
            }
            if (value.isNullOrBlank() || description.isNullOrBlank()) return null
            return GeoInfo(destination, value, description)
        }
    }

    /** One point of an order's route. */
    @Serializable
    data class AddressDto(
        @SerialName("Index") val index: Long? = null,
        @SerialName("MainAddress") val mainAddress: String? = null,
        @SerialName("SubAddress") val subAddress: String? = null,
        @SerialName("RemStart") val remStart: String? = null,
        @SerialName("Latitude") val latitude: Double? = null,
        @SerialName("Longitude") val longitude: Double? = null,
        @SerialName("IsItPoi") val isItPoi: Long? = null,
    ) {
        /** The address the list shows, or null for a point without coordinates (as the map skips it). */
        fun toAddress(): Address2? {
            if (latitude == null || longitude == null) return null
            return Address2(index?.toInt() ?: 0, mainAddress.orEmpty(), subAddress, remStart, Position(latitude, longitude), isItPoi == 1L)
        }
    }
}
