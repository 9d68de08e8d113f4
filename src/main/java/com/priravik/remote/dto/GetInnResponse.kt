package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetInnResponse(
    @SerialName("Inn")
    private val _inn: String?
) : BaseResponse() {
    /**
     * A missing or null Inn reads as an empty string, never null.
     */
    val inn: String
        get() = _inn ?: ""
}
