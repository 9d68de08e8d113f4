package com.priravik.remote.dto.order

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderPriceInfoResponse(
    @SerialName("Details")
    private val _details: String?
) : BaseResponse() {
    /**
     * A null or absent Details reads as empty, never null.
     */
    val details: String get() = _details ?: ""
}
