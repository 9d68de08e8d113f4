package network.dto.order

import app.delivery.Address2
import app.model.Position
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The geo block of an order as the server sends it; here its route addresses. */
@Serializable
class GeoInformationBlockDto {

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
