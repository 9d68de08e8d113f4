/*
 * Wire message holding a command code and its string arguments, stored under the short keys "c"
 * and "a" for both kotlinx.serialization and Gson; the boolean getters below test the command
 * against fixed codes.
 */
package com.priravik.remote.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Event constructor(
    @JvmField
    @SerialName("c")
    @SerializedName("c")
    var command: String? = null,
    @JvmField
    @SerialName("a")
    @SerializedName("a")
    var arguments: Array<String> = emptyArray()
) {

    /**
     * Each check puts the literal first, so a null command yields false instead of throwing.
     */
    val isAutoAssignment: Boolean
        get() = "AUTO_ON" == command
    val isChangeCity: Boolean
        get() = "CHG_CITY" == command
    val isPanic: Boolean
        get() = "PANIC_OFFER" == command
    val isChangeHost: Boolean
        get() = "CHANGE_HOST" == command
    val isToast: Boolean
        get() = "TOAST_MESSAGE" == command
    val isHeadShot: Boolean
        get() = "HEADSHOT" == command
}
