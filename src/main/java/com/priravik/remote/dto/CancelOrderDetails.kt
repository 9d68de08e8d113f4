/*
 * Decodes the "Types" key into a list of CancelOrderType, defaulting to empty when absent.
 */
package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderDetails(
    @SerialName("Types")
    val types: List<CancelOrderType> = listOf()
) : BaseResponse()
