/*
 * Maps a record with short keys k, v and d to an id, title and selection flag.
 */
package com.priravik.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
class ObdaRiaResponse(
    @SerialName("k") val id: String,
    @SerialName("v") val title: String,
    @SerialName("d") private val _isSelected: String
) {
    /**
     * Any d other than exactly "0", such as "1" or "false", counts as selected.
     */
    val isSelected: Boolean get() = _isSelected != "0"
}
