/*
 * Decodes a rejection response with a reason and a list of files, then converts it into a
 * reject-reason entity.
 */
package com.priravik.remote.dto.calsavo

import app.dto.BaseResponse
import calsavo.entity.CalsavoRejectReasonEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalsavoRejectReasonDto(
    @SerialName("RejectReason") private val rejectReason: String = "",
    @SerialName("Files") private val files: List<File> = emptyList()
) : BaseResponse() {

    fun toEntity(): CalsavoRejectReasonEntity {
        // If a key is missing, it decodes to an empty reason or an empty list; each File converts
        // in its original order.
        return CalsavoRejectReasonEntity(rejectReason, files.map { it.toEntity() })
    }
}
