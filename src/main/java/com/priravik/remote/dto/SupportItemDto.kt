/*
 * Describes one support entry decoded by kotlinx.serialization from capitalized JSON keys, with a
 * title, subtitle, type and value; equality and hashing cover all four fields.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to empty strings and SupportItemTypeDto.UNKNOWN. Because type is a var,
 * changing it after the item is stored in a hash-based set or map changes its hashCode.
 */
@Serializable
class SupportItemDto(
    @SerialName("Title") val title: String = "",
    @SerialName("Subtitle") val subTitle: String = "",
    @SerialName("Type") var type: SupportItemTypeDto = SupportItemTypeDto.UNKNOWN,
    @SerialName("Value") val value: String = "",
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportItemDto) return false

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "SupportItemDto(title=$title, subTitle=$subTitle, type=$type, value=$value)"
    }
}
