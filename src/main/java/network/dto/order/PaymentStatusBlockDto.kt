/*
 * Decodes a payment message and state from JSON into the domain PaymentStatus, or null without a
 * state.
 */
package network.dto.order

import app.delivery.OrderInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentStatusBlockDto(
    @SerialName("Message") private val message: String?,
    @SerialName("Status") private val status: StatusDto?
) {

    /**
     * The message, possibly null, travels with either state; a null status discards the message
     * entirely.
     */
    public fun toPaymentStatus(): OrderInfo.PaymentStatus? =
        when (status) {
            StatusDto.IN_PROGRESS -> OrderInfo.PaymentStatus.InProgress(message)
            StatusDto.DONE -> OrderInfo.PaymentStatus.Done(message)
            null -> null
        }

    @Serializable
    enum class StatusDto {
        @SerialName("InProgress")
        IN_PROGRESS,
        @SerialName("Done")
        DONE
    }
}
