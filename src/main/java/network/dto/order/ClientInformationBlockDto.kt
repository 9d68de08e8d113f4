/*
 * Holds an order's client block as decoded by kotlinx.serialization, with each property bound to a
 * fixed serialized key by SerialName, and reduces it to the app's client info.
 */
package network.dto.order

import app.delivery.OrderInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientInformationBlockDto(
    @SerialName("IsClientChatSupported")
    val isClientChatSupported: Long?,
    @SerialName("IsMoneyTransferSupported")
    val isMoneyTransferSupported: Long?,
    @SerialName("IsCallToClientAvailable")
    val isCallToClientAvailable: Long?,
    @SerialName("ClientComment")
    val clientComment: String?,
    @SerialName("InformationAboutClient")
    val informationAboutClient: String?,
    @SerialName("Clients")
    val clients: List<ClientDto>?,
    @SerialName("SeatsNumber")
    val seatsNumber: Int?,
    @SerialName("SeatsReserved")
    val seatsReserved: Int?
) {
    /**
     * Each client's type is decoded into a nested enum, while the call flag stays a raw Long.
     */
    @Serializable
    data class ClientDto(
        @SerialName("Id")
        val id: String?,
        @SerialName("ReservedSeatsCountText")
        val reservedSeatsCountCompat: String?,
        @SerialName("Name")
        val name: String?,
        @SerialName("Type")
        val type: Type?,
        @SerialName("IsCallAvailable")
        val isCallAvailable: Long?,
        @SerialName("PhotoUrl")
        val photoUrl: String?
    ) {
        /**
         * Values are matched by constant name, so by default an incoming type other than these
         * three fails decoding.
         */
        @Serializable
        enum class Type { SENDER, RECEIVER, CREATOR }
    }

    /**
     * Only informationAboutClient is carried over, passing null through unchanged, while the
     * clients, seats, flags and comment are dropped.
     */
    fun toInformationBlock() = OrderInfo.ClientsInfo(informationAboutClient)
}
