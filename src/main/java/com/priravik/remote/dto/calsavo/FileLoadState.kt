/*
 * Decodes a file's code and load-status strings and converts them into a
 * CalsavoFileLoadStateEntity with typed values.
 */
package com.priravik.remote.dto.calsavo

import calsavo.entity.CalsavoFileLoadStateEntity
import calsavo.entity.PhotoRequirementsEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FileLoadState(

    @SerialName("Code")
    val code: String = "",

    @SerialName("Status")
    val status: String = ""

) {

    /**
     * Both strings are passed to the entity-side parsers, fromCode and parse; absent JSON keys
     * reach them as the declared defaults.
     */
    fun toEntity() = CalsavoFileLoadStateEntity(
        code = PhotoRequirementsEntity.PhotoRequirementCode.fromCode(code),
        status = CalsavoFileLoadStateEntity.FileLoadState.parse(status)
    )

}
