package com.priravik.remote.dto.calsavo

import calsavo.entity.CalsavoFileLoadStateEntity
import calsavo.entity.PhotoRequirementsEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default, so missing keys still decode; toEntity resolves code and status through
 * their entity lookups.
 */
@Serializable
internal data class FileLoadState(

    @SerialName("Code")
    val code: String = "",

    @SerialName("Status")
    val status: String = ""

) {

    fun toEntity() = CalsavoFileLoadStateEntity(
        photoRequirementCode = PhotoRequirementsEntity.fromCode(code),
        fileLoadState = CalsavoFileLoadStateEntity.fromStatus(status)
    )

}
