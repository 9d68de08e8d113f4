/*
 * Request body for a feedback message under capitalized keys, optionally tied to an order through
 * OrderId.
 */
package com.priravik.remote.dto.feedback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendFeedbackMessageBody(
    @SerialName("Message") val message: String,
    @SerialName("OrderId") val orderId: Long? = null
)
