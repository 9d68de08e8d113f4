/*
 * Decodes one cash-out method from JSON with capitalized keys and converts it into its entity.
 */
package com.priravik.remote.dto.calsavo

import app.instructions2.InstructionList
import calsavo.entity.CashOutMethodEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CashOutMethodDto(
    @SerialName("Name") val name: String = "",
    @SerialName("TopImage") val topImage: String?,
    @SerialName("Instructions") val instructions: List<String> = emptyList(),
    @SerialName("ButtonName") val buttonName: String?
) {
    /**
     * Instructions are wrapped in an InstructionList; missing Name or Instructions keys decode as
     * empty values.
     */
    fun toEntity() = CashOutMethodEntity(name, topImage, InstructionList(instructions), buttonName)
}
