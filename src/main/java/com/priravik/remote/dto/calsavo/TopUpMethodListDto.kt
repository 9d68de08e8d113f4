/*
 * Maps each parsed top-up method, in order, to a PaymentMethodEntity.
 */
package com.priravik.remote.dto.calsavo

import app.dto.BaseResponse
import calsavo.entity.PaymentMethodEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpMethodListDto(
    @SerialName("Methods") private val methods: List<TopUpMethodDto> = emptyList()
) : BaseResponse() {
    fun toEntity(): List<PaymentMethodEntity> {
        return methods.map { it.toEntity() }
    }
}
