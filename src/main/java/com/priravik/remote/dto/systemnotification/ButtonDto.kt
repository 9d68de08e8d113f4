/*
 * Describes one notification button in wire form. Gson and kotlinx.serialization both read it from
 * the same capitalized keys, and a missing key becomes an empty string. toEntity then maps it to
 * the domain Button type.
 */
package com.priravik.remote.dto.systemnotification

import app.content.SystemNotificationEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class ButtonDto(
    @SerializedName("Title")
    @SerialName("Title")
    val title: String = "",
    @SerializedName("Url")
    @SerialName("Url")
    val deeplink: String = ""
) {
    /**
     * The wire key Url is stored as deeplink and passed through to the entity unchanged.
     */
    fun toEntity(): SystemNotificationEntity.Button {
        return SystemNotificationEntity.Button(
            title = title,
            deeplink = deeplink
        )
    }

    override fun toString(): String {
        return "ButtonDto(title=$title, deeplink=$deeplink)"
    }
}
