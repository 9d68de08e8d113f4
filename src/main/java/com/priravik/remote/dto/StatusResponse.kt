/*
 * Models a server status reply read through Gson annotations, where success and message accept
 * either a short key or a longer alternate name. Callers read a non-null message, check
 * hasUniversalDialog before using the attached dialog, and use RedirectInfo to learn whether a
 * redirect must open in the internal browser.
 */
package com.priravik.remote.dto

import com.google.gson.annotations.SerializedName
import com.priravik.remote.dto.push.PushMessage

/**
 * Declared open, so other response types can extend it and inherit these fields.
 */
open class StatusResponse(
    @SerializedName(value = "s", alternate = ["Success"])
    var success: Boolean = false,
    @SerializedName(value = "m", alternate = ["Message"])
    private var _message: String? = null,
    @SerializedName("ID")
    private val id: Long? = null,
    @SerializedName("Redirect")
    val redirectInfo: RedirectInfo? = null,
    @SerializedName("UniversalDialog")
    val universalDialog: PushMessage? = null,
    @SerializedName("Error")
    private val error: Error? = null,
) {
    val hasUniversalDialog: Boolean
        get() = universalDialog != null

    /**
     * A missing or null message reads as an empty string.
     */
    val message: String
        get() = _message ?: ""

    class RedirectInfo(
        @SerializedName("url")
        val redirectUrl: String,
        @SerializedName("forceUseInternalBrowser")
        private val _useInternalBrowser: Int,
    ) {
        /**
         * Only the value 1 turns this on; 0, 2 or any other number reads as false.
         */
        val forceUseInternalBrowser: Boolean
            get() = _useInternalBrowser == 1
    }

    class Error(
        @SerializedName("Code")
        private val code: String
    ) {
        /**
         * Errors are equal when their codes match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (code != other.code) return false

            return true
        }

        override fun hashCode(): Int {
            return code.hashCode()
        }

        override fun toString(): String {
            return "Error(code=$code)"
        }
    }
}
