/*
 * Wraps the server's list of offline map sources, read from the Sources key and left empty when
 * that key is absent.
 */
package com.priravik.remote.dto.ixlezo

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class OfflineMapsResponse(
    @SerialName("Sources") val maps: List<OfflineMap> = emptyList()
) : BaseResponse() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineMapsResponse) return false

        // List equality compares elements in order using OfflineMap.equals, so transient download
        // state never affects it.
        if (maps != other.maps) return false

        return true
    }

    override fun hashCode(): Int {
        return maps.hashCode()
    }

    override fun toString(): String {
        return "OfflineMapsResponse(maps=$maps)"
    }
}
