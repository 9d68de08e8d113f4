/*
 * Maps one parsed upgrade option to a CalsavoUpgradeTypeEntity, copying title and subtitle
 * unchanged.
 */
package com.priravik.remote.dto.calsavo

import calsavo.entity.CalsavoUpgradeTypeEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpgradeTypeDto(
    @SerialName("Type") private val type: String = "",
    @SerialName("Title") private val title: String = "",
    @SerialName("Subtitle") private val subtitle: String = ""
) {
    fun toEntity(): CalsavoUpgradeTypeEntity {
        return CalsavoUpgradeTypeEntity(
            type = CalsavoUpgradeTypeEntity.UpgradeType.fromValue(type),
            title = title,
            subtitle = subtitle
        )
    }
}
