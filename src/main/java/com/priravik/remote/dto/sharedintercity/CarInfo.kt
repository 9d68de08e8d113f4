/*
 * Describes one car decoded from JSON keys Id, FullName and SeatsCount; any absent key leaves its
 * field null.
 */
package com.priravik.remote.dto.sharedintercity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CarInfo(
    @SerialName("Id") val id: Long? = null,
    @SerialName("FullName") val fullName: String? = null,
    @SerialName("SeatsCount") val seatCount: Int? = null
) {
    /**
     * Not a data class, so this replaces the default identity-based string.
     */
    override fun toString(): String =
        "CarInfo(ID=${this.id}, name='${this.fullName}', seats=${this.seatCount})"
}
