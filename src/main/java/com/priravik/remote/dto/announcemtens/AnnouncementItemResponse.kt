package com.priravik.remote.dto.announcemtens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementItemResponse(
    @SerialName("Id") val id: Long,
    @SerialName("Header") val header: String,
    @SerialName("HasBeenRead") private val _hasBeenReed: Int = 0
) {
    /**
     * Any nonzero value counts as read; an absent key means new.
     */
    val isNew: Boolean get() = _hasBeenReed == 0
}
