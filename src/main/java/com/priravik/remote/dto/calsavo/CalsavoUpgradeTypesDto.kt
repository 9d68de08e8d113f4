/*
 * Decodes an UpgradeTypes array with kotlinx.serialization and maps each item to an entity,
 * keeping their order. Equality, hashing and the text form use only that list.
 */
package com.priravik.remote.dto.calsavo

import app.dto.BaseResponse
import calsavo.entity.CalsavoUpgradeTypeEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CalsavoUpgradeTypesDto(
    @SerialName("UpgradeTypes")
    private val types: List<UpgradeTypeDto> = emptyList()
) : BaseResponse() {
    fun toEntity(): List<CalsavoUpgradeTypeEntity> {
        // A missing UpgradeTypes key leaves the default empty list, so this returns an empty list
        // rather than failing.
        return types.map {
            it.toEntity()
        }
    }

    //<editor-fold desc="Padding">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalsavoUpgradeTypesDto) return false

        if (types != other.types) return false

        return true
    }

    override fun hashCode(): Int {
        return types.hashCode()
    }

    override fun toString(): String {
        return "CalsavoUpgradeTypesDto(types=$types)"
    }
    //</editor-fold>

}
