/*
 * Represents one chat message decoded by kotlinx.serialization from JSON with mostly short keys.
 * Only "i" is required; any other missing key decodes to its default, null or false. The three
 * functions below derive yes-or-no flags from the raw fields.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageResponse(
    @SerialName("i")
    val id: Long,
    @SerialName("d")
    val date: String? = null,
    @SerialName("m")
    val message: String? = null,
    @SerialName("n")
    val nickname: String? = null,
    @SerialName("city")
    val city: String? = null,
    @SerialName("c")
    val callsign: String? = null,
    @SerialName("a")
    val adm: Boolean = false,
    @SerialName("r")
    private val reset: Int? = null,
    @SerialName("to")
    val to: String? = null,
    @SerialName("panic")
    val panicId: String? = null,
    @SerialName("lat")
    val latitude: String? = null,
    @SerialName("lon")
    val longitude: String? = null,
    @SerialName("following")
    private val following: Boolean? = null,
    @SerialName("forMe")
    private val forMe: Boolean? = null,
) {

    /**
     * True only when "r" decoded as exactly 1; null or any other number, such as 2, gives false.
     */
    fun isReset() = reset?.let {
        when (it) {
            1 -> true
            else -> false
        }
    } ?: false

    /**
     * A callsign of three characters or fewer counts as admin; a null callsign gives false.
     */
    fun isAdmCallsign() = callsign?.let { it.length <= 3 } ?: false

    /**
     * Both coordinates must be non-null and non-empty strings; their text is not parsed as
     * numbers.
     */
    fun isExistLocation() = !(latitude.isNullOrEmpty() || longitude.isNullOrEmpty())
}
