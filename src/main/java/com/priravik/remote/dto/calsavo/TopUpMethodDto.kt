/*
 * Decodes a top-up method from JSON and converts it into a PaymentMethodEntity.
 */
package com.priravik.remote.dto.calsavo

import calsavo.entity.PaymentMethodEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpMethodDto(
    @SerialName("Name") private val name: String = "",
    @SerialName("Code") private val code: String = "",
    @SerialName("Types") private val types: List<TopUpTypeDto> = emptyList()
) {

    /**
     * The channel comes from code via fromValue, and each type DTO is converted in list order.
     */
    fun toEntity(): PaymentMethodEntity = PaymentMethodEntity(
        PaymentMethodEntity.PaymentChannel.fromValue(code),
        name,
        types.map { it.toEntity() }
    )
}
