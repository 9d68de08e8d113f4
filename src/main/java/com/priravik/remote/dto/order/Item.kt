/*
 * Wraps an optional item name read by both Gson and kotlinx.serialization under the key "Name"; it
 * is compared, hashed and printed by that name alone, and toString gives an empty string for null.
 */
package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Item(
    @SerializedName("Name")
    @SerialName("Name")
    private val name: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Item) return false
        return name == other.name
    }

    override fun hashCode(): Int = name?.hashCode() ?: 0

    override fun toString(): String = name.orEmpty()
}
