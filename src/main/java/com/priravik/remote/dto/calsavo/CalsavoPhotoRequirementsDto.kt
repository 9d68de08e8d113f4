/*
 * Decodes a response carrying a "FileTypes" array and turns it into a photo-requirement list
 * entity.
 */
package com.priravik.remote.dto.calsavo

import app.dto.BaseResponse
import calsavo.entity.CalsavoPhotoRequirementListEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalsavoPhotoRequirementsDto(
    @SerialName("FileTypes") private val fileTypes: List<PhotoRequirementsDto> = emptyList()
) : BaseResponse() {

    fun toEntity(): CalsavoPhotoRequirementListEntity {
        // Maps each item in its original order; if "FileTypes" is missing, the entity gets an
        // empty list.
        return CalsavoPhotoRequirementListEntity(fileTypes.map { it.toEntity() })
    }
}
