package com.priravik.remote.dto.announcemtens

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so each JSON key must be present.
 */
@Serializable
data class AnnouncementDetailsResponse(
    @SerialName("Id") val announcementId: Long,
    @SerialName("Header") val header: String,
    @SerialName("Text") val text: String,
    @SerialName("DateString") val date: String
) : BaseResponse()
