/*
 * Holds a deserialized result with a success flag, a message and a list of file load states, and
 * turns that list into the entity wrapper.
 */
package com.priravik.remote.dto.calsavo

import calsavo.entity.FileLoadStateUtils as CalsavoFileLoadStates
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalsavoUpgradeDto(
    @SerialName("Success")
    val success: Boolean = false,

    @SerialName("FileLoadStates")
    private val fileLoadStates: List<FileLoadState> = emptyList(),

    @SerialName("Message")
    val message: String = ""
) {
    fun toEntity(): CalsavoFileLoadStates {
        // Converts each state in order; if the field is missing, its empty default gives an empty
        // wrapper.
        return CalsavoFileLoadStates(fileLoadStates.map { it.toEntity() })
    }
}
