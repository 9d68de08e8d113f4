/*
 * Visit states of a point, serialized as the string codes "0", "1" and "2".
 */
package com.priravik.remote.dto.nextaddress

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PointType {
    @SerialName("0")
    NOT_VISITED,
    @SerialName("1")
    VISITED,
    @SerialName("2")
    LEFT
}
