/*
 * Holds one label's name and percentage from a Gson-parsed response and converts them to a
 * LabelEntity. equals and hashCode are based on both fields.
 */
package com.priravik.remote.dto

import mlrule.LabelEntity
import com.google.gson.annotations.SerializedName

internal class LabelDto {

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("percentage")
    private var percentage: Float? = null

    /**
     * A missing name becomes an empty string and a missing percentage becomes 0f, so the entity
     * never receives null.
     */
    fun toEntity(): LabelEntity {
        return LabelEntity(
            name ?: "", percentage ?: 0f
        )
    }

    override fun toString(): String {
        return "LabelDto(name=$name, percentage=$percentage)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelDto) return false
        if (name != other.name) return false
        if (percentage != other.percentage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (percentage?.hashCode() ?: 0)
        return result
    }


}
