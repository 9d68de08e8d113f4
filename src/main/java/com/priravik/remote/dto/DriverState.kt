/*
 * Models driver state decoded by kotlinx.serialization from the keys "Offset", "Flags" and
 * "Navigators". If a key is missing, its value falls back to zero or an empty collection.
 */
package com.priravik.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
class DriverState(
    @SerialName("Offset") val offset: Long = 0L,
    @SerialName("Flags") val flags: Map<String, String> = mapOf(),
    @SerialName("Navigators") val navigators: List<Navigator> = listOf()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriverState) return false

        if (offset != other.offset) return false
        // Maps and lists compare by content, so how Navigator defines equals decides whether two
        // navigator lists match.
        if (flags != other.flags) return false
        if (navigators != other.navigators) return false

        return true
    }

    override fun hashCode(): Int {
        var result = offset.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + navigators.hashCode()
        return result
    }

    override fun toString(): String {
        return "DriverState(offset=$offset, flags=$flags, navigators=$navigators)"
    }
}
