/*
 * Decodes one photo requirement with kotlinx.serialization: a missing string key becomes an empty
 * string and a missing size becomes null. toEntity then converts it into a PhotoRequirementsEntity
 * and turns its code into a typed value. equals, hashCode and toString compare and print all six
 * fields.
 */
package com.priravik.remote.dto.calsavo

import calsavo.entity.PhotoRequirementsEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotoRequirementsDto(
    @SerialName("Code")
    private val code: String = "",
    @SerialName("Class")
    private val className: String = "",
    @SerialName("Title")
    private val title: String = "",
    @SerialName("MaxHeight")
    private val maxHeight: Int? = null,
    @SerialName("MaxWidth")
    private val maxWidth: Int? = null,
    @SerialName("Requirements")
    private val requirements: String = ""
) {
    /**
     * code goes unchanged to PhotoRequirementCode.fromCode, which decides how an empty or unknown
     * code maps.
     */
    fun toEntity(): PhotoRequirementsEntity {
        // maxHeight and maxWidth pass through unchanged, so an absent size reaches the entity as
        // null rather than 0. The argument order must match the entity's constructor.
        return PhotoRequirementsEntity(
            PhotoRequirementsEntity.PhotoRequirementCode.fromCode(code),
            className,
            title,
            maxHeight,
            maxWidth,
            requirements
        )
    }

    //<editor-fold desc="Padding">
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PhotoRequirementsDto) return false
        if (code != other.code) return false
        if (className != other.className) return false
        if (title != other.title) return false
        if (maxHeight != other.maxHeight) return false
        if (maxWidth != other.maxWidth) return false
        if (requirements != other.requirements) return false

        return true
    }


    override fun hashCode(): Int {
        // Only the two size fields are nullable, so only they need the null-to-0 guard. The
        // strings have non-null types with defaults.
        var result = code.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (maxHeight?.hashCode() ?: 0)
        result = 31 * result + (maxWidth?.hashCode() ?: 0)
        result = 31 * result + requirements.hashCode()
        return result
    }

    override fun toString(): String {
        return "PhotoRequirementsDto(code=$code, className=$className, title=$title, maxHeight=$maxHeight, maxWidth=$maxWidth, requirements=$requirements)"
    }
    //</editor-fold>
}
