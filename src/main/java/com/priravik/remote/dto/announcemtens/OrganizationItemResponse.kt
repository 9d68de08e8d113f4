/*
 * Maps an organization's "Uid", "Name" and "AnnouncementsUnreadCount" keys onto fields; none has a
 * default, so decoding fails when any key is missing.
 */
package com.priravik.remote.dto.announcemtens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrganizationItemResponse(
    @SerialName("Uid")
    val id: String,
    @SerialName("Name")
    val name: String,
    @SerialName("AnnouncementsUnreadCount")
    val newAnnouncementsCount: Int,
)
