/*
 * Holds one auto-assign filter decoded from JSON by kotlinx.serialization. Its three flags arrive
 * as integers, stay private, and are read through functions that count only exactly 1 as true.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AutoAssignFilter(
    @SerialName("Name") val name: String,
    @SerialName("Id") val id: Int,
    @SerialName("IsCurrent") private val _isActive: Int = 0,
    @SerialName("IsReadonly") private val _isReadOnly: Int = 0,
    @SerialName("Color") val color: String? = null,
    @SerialName("OptionsCount") val optionsCount: Int = 0,
    @SerialName("IsDefault") private val _isDefault: Int = 0
) {
    /**
     * Any other value, such as 2 or the default 0, reads as inactive.
     */
    fun isActive(): Boolean = _isActive == 1
    fun isDefault(): Boolean = _isDefault == 1
    fun isReadOnly(): Boolean = _isReadOnly == 1
}
