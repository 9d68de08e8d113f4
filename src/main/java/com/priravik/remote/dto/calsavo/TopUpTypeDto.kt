/*
 * Converts one parsed top-up type into a BankAccountEntity, regrouping its flat fields.
 */
package com.priravik.remote.dto.calsavo

import calsavo.entity.BankAccountEntity
import app.instructions2.InstructionBlock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopUpTypeDto(
    @SerialName("Name") private val name: String = "",
    @SerialName("TopImage") private val topImage: String?,
    @SerialName("HeaderText") private val headerText: String = "",
    @SerialName("FooterText") private val footerText: String?,
    @SerialName("AccountId") private val accountId: String?,
    @SerialName("Instructions") private val instructions: List<String> = emptyList()
) {
    fun toEntity(): BankAccountEntity {
        return BankAccountEntity(
            name = name,
            label = topImage,
            accountInfo = accountId?.let { BankAccountEntity.AccountInfo(it, headerText) },
            instructions = InstructionBlock(footerText, instructions)
        )
    }
}
