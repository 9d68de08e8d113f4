package com.priravik.remote.dto.changecar

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing IsSelected decodes as 0, and any value other than 1 reads as not selected.
 */
@Serializable
data class Automobile(
    @SerialName("Id") val id: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("IsSelected") private val _isSelected: Int = 0
) {

    // Kept out of the constructor so it is not part of equals/hashCode/toString
    @SerialName("canRemove") var canRemove: Boolean = false

    // The server sends the selection flag as 0/1
    val isSelected: Boolean get() = _isSelected == 1
}
