/*
 * Wraps the menu groups that kotlinx serialization decodes from the Groups key. Equality and
 * hashing depend only on that list.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MenuExtensionResponse(
    @SerialName("Groups")
    val groups: List<MenuGroup>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuExtensionResponse) return false
        if (groups != other.groups) return false

        return true
    }

    override fun hashCode(): Int {
        // For a null list, Kotlin's nullable hashCode returns 0.
        return groups.hashCode()
    }

    override fun toString(): String {
        return "MenuExtensionResponse(groups=$groups)"
    }

}
