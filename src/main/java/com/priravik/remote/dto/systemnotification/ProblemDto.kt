/*
 * Describes one reported problem in wire form, read by Gson or kotlinx.serialization from
 * capitalized keys that default to empty strings. toEntity turns it into a
 * SystemNotificationEntity and converts each nested ButtonDto along the way.
 */
package com.priravik.remote.dto.systemnotification

import app.content.SystemNotificationEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class ProblemDto(
    @SerializedName("Code")
    @SerialName("Code")
    val code: String = "",
    @SerializedName("Name")
    @SerialName("Name")
    val name: String = "",
    @SerializedName("Description")
    @SerialName("Description")
    val description: String = "",
    @SerializedName("Criticality")
    @SerialName("Criticality")
    val criticality: String = "",
    @SerializedName("Buttons")
    @SerialName("Buttons")
    val buttons: List<ButtonDto>? = null
) {
    /**
     * Absent buttons stay null rather than an empty list; criticality text is resolved through
     * Criticality.fromName.
     */
    fun toEntity(): SystemNotificationEntity {
        // The wire field Name becomes the entity title. Criticality arrives as raw text and is
        // only interpreted here, so an empty or unknown value is whatever fromName returns for it.
        return SystemNotificationEntity(
            code = code,
            title = name,
            description = description,
            criticality = SystemNotificationEntity.Criticality.fromName(criticality),
            buttonList = buttons?.map { it.toEntity() }
        )
    }

    override fun toString(): String {
        return "ProblemDto(code=$code, name=$name, description=$description, criticality=$criticality, buttons=$buttons)"
    }
}
