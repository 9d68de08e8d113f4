/*
 * Holds a response's "Announcements" array as announcement items; if the key is absent, decoding
 * gives an empty list instead of failing.
 */
package com.priravik.remote.dto.announcemtens

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementListResponse(
    @SerialName("Announcements")
    val announcements: List<AnnouncementItemResponse> = emptyList(),
) : BaseResponse()
