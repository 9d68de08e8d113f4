/*
 * Decodes the Id key into feedbackId on a BaseResponse subtype.
 */
package com.priravik.remote.dto.feedback

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateFeedbackResponse(
    @SerialName("Id")
    val feedbackId: Long
) : BaseResponse()
