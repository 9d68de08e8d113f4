/*
 * Deserializes a create-order reply, reading the JSON key OrderId into orderId, which defaults to
 * 0 when absent.
 */
package com.priravik.remote.dto.sharedintercity

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderResponse(
    @SerialName("OrderId")
    val orderId: Long = 0
) : BaseResponse()
