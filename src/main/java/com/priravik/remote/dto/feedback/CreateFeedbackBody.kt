/*
 * Serializes a feedback message with its type id and an optional order id.
 */
package com.priravik.remote.dto.feedback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OrderId defaults to null when not supplied.
 */
@Serializable
data class CreateFeedbackBody(
    @SerialName("Message")
    val message: String,
    @SerialName("TypeId")
    val typeId: Long,
    @SerialName("OrderId")
    val orderId: Long? = null
)
