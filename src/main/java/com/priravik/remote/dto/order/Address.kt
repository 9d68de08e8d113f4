/*
 * Describes an order address with optional coordinates, read by Gson and kotlinx.serialization
 * under the same JSON names. Callers can check completeness, text-search both address lines with
 * the in operator, and compare addresses. Equality and hashing ignore latitude and longitude, so
 * two addresses differing only in position count as equal.
 */
package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import java.util.Locale

@kotlinx.serialization.Serializable
data class Address(
    @SerializedName("Index")
    @kotlinx.serialization.SerialName("Index") val index: Long? = null,
    @SerializedName("MainAddress")
    @kotlinx.serialization.SerialName("MainAddress") val mainAddress: String? = null,
    @SerializedName("SubAddress")
    @kotlinx.serialization.SerialName("SubAddress") val subAddress: String? = null,
    @SerializedName("RemStart")
    @kotlinx.serialization.SerialName("RemStart") val remStart: String? = null,
    @SerializedName("Latitude")
    @kotlinx.serialization.SerialName("Latitude") val latitude: Double? = null,
    @SerializedName("Longitude")
    @kotlinx.serialization.SerialName("Longitude") val longitude: Double? = null,
    @SerializedName("IsItPoi")
    @kotlinx.serialization.SerialName("IsItPoi")
    private val isItPoi: Long? = null,
) {

    val hasLocation: Boolean
        get() = latitude != null && longitude != null

    /**
     * Valid when at least one of the two address lines has non-whitespace text.
     */
    fun isValid(): Boolean {
        return !mainAddress.isNullOrBlank() || !subAddress.isNullOrBlank()
    }

    fun isItPoi(): Long? {
        return isItPoi
    }

    /**
     * Case-insensitive substring match against either address line in the default locale, where a
     * null line counts as no match; for example "Main" matches a mainAddress of "12 main st".
     */
    operator fun contains(text: String): Boolean {
        var result = mainAddress?.lowercase(Locale.getDefault())
            ?.contains(text.lowercase(Locale.getDefault())) ?: false
        result = subAddress?.lowercase(Locale.getDefault())
            ?.contains(text.lowercase(Locale.getDefault())) ?: false || result
        return result
    }

    // Coordinates are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Address
        if (index != other.index) return false
        if (mainAddress != other.mainAddress) return false
        if (subAddress != other.subAddress) return false
        if (remStart != other.remStart) return false
        if (isItPoi != other.isItPoi) return false
        return true
    }

    /**
     * Mixes the same five fields as equals with the usual 31 multiplier, each null adding 0, so
     * equal addresses keep equal hashes even when their coordinates differ.
     */
    override fun hashCode(): Int {
        var result = index?.hashCode() ?: 0
        result = 31 * result + (mainAddress?.hashCode() ?: 0)
        result = 31 * result + (subAddress?.hashCode() ?: 0)
        result = 31 * result + (remStart?.hashCode() ?: 0)
        result = 31 * result + (isItPoi?.hashCode() ?: 0)
        return result
    }
}
