/*
 * Parses a list of cash-out methods from a response and maps each entry to a domain entity,
 * keeping order.
 */
package com.priravik.remote.dto.calsavo

import app.dto.BaseResponse
import calsavo.entity.CashOutMethodEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CashOutMethodListDto(
    @SerialName("Methods") val methods: List<CashOutMethodDto> = emptyList()
) : BaseResponse() {

    /**
     * Each DTO converts itself, so if "Methods" is missing the result is an empty list.
     */
    fun toEntity(): List<CashOutMethodEntity> {
        return methods.map { it.toEntity() }
    }
}
