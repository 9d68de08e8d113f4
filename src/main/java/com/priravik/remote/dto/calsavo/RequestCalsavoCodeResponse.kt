/*
 * Decoded response to a code request, extending BaseResponse.
 */
package com.priravik.remote.dto.calsavo

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCalsavoCodeResponse(
    @SerialName("Timeout") val timeOut: Int? = null
) : BaseResponse()
