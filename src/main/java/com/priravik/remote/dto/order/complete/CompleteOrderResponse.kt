/*
 * Serializable completion reply extending BaseResponse with one flag read from
 * "RefreshCompleteDetails", which is false when the key is absent.
 */
package com.priravik.remote.dto.order.complete

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteOrderResponse(
    @SerialName("RefreshCompleteDetails")
    val refreshDetails: Boolean = false,
) : BaseResponse()
