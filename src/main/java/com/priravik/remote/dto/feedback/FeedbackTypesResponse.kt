/*
 * Deserializes a feedback-types server response and turns it into domain FeedbackType objects,
 * with each type's prompts converted too.
 */
package com.priravik.remote.dto.feedback

import app.prompt.FeedbackType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.dto.BaseResponse

@Serializable
data class FeedbackTypesResponse(
    @SerialName("Types") private val types: List<Type>,
    @SerialName("KnownIssues") val warning: String? = null,
    @SerialName("HelpUrl") val helpUrl: String? = null,
) : BaseResponse() {

    /**
     * Only Id and Name must appear in the JSON, since Description defaults to empty text and
     * Prompts to an empty list.
     */
    @Serializable
    data class Type(
        @SerialName("Id") private val id: Long,
        @SerialName("Name") private val name: String,
        @SerialName("Description") private val description: String = "",
        @SerialName("Prompts") private val prompts: List<Prompt> = emptyList(),
    ) {
        fun toDomain(): FeedbackType {
            return FeedbackType(
                id = id,
                title = name,
                description = description,
                prompts = prompts.map { it.toDomain() }
            )
        }
    }

    @Serializable
    data class Prompt(
        @SerialName("Name") private val name: String,
        @SerialName("Url") private val url: String
    ) {
        fun toDomain(): FeedbackType.Prompt = FeedbackType.Prompt(name, url)
    }

    /**
     * Keeps the response order of types and of their prompts.
     */
    fun toDomain(): List<FeedbackType> = types.map { it.toDomain() }
}
