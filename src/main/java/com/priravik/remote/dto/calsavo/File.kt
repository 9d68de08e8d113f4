/*
 * Maps a rejected-file JSON object to a RejectFileEntity: toEntity copies the rejection flag and
 * both URLs as they are and turns the code string into a typed requirement code.
 */
package com.priravik.remote.dto.calsavo

import calsavo.entity.PhotoRequirementsEntity
import calsavo.entity.RejectFileEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON objects that lack any of these keys still decode, using the
 * declared defaults.
 */
@Serializable
data class File(

    @SerialName("Code")
    val code: String = "",

    @SerialName("IsRejected")
    val isRejected: Boolean = false,

    @SerialName("PreviewUrl")
    val previewUrl: String = "",

    @SerialName("SourceUrl")
    val sourceUrl: String = "",

) {

    /**
     * The raw code string is resolved through PhotoRequirementCode.fromCode.
     */
    fun toEntity() = RejectFileEntity(
        code = PhotoRequirementsEntity.PhotoRequirementCode.fromCode(code),
        isRejected = isRejected,
        previewUrl = previewUrl,
        sourceUrl = sourceUrl
    )

}
