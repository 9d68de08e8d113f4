/*
 * Holds the server's reply to a file upload: a success flag, message and status text, a session
 * key, a next byte value and a maximum content length. Message and status are private, so callers
 * can read only the other four properties, yet equality, hashing and toString use all six.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys deserialize to the defaults, false for Success and null for every other property.
 */
@Serializable
class UploadFileResponse(
    @SerialName("Success") val success: Boolean = false,
    @SerialName("Message") private val message: String? = null,
    @SerialName("Status") private val status: String? = null,
    @SerialName("SessionKey") val sessionKey: String? = null,
    @SerialName("NextByte") val nextByte: Int? = null,
    @SerialName("MaxContentLength") val maxContentLength: Long? = null
) {
    /**
     * Checks all six properties, private ones included, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadFileResponse) return false

        if (success != other.success) return false
        if (message != other.message) return false
        if (status != other.status) return false
        if (sessionKey != other.sessionKey) return false
        if (nextByte != other.nextByte) return false
        if (maxContentLength != other.maxContentLength) return false

        return true
    }

    /**
     * Starts from the Boolean hash, then folds in each nullable field with 31, counting null as 0.
     */
    override fun hashCode(): Int {
        var result = success.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (sessionKey?.hashCode() ?: 0)
        result = 31 * result + (nextByte?.hashCode() ?: 0)
        result = 31 * result + (maxContentLength?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the private message and status as well.
     */
    override fun toString(): String {
        return "UploadFileResponse(success=$success, message=$message, status=$status, " +
                "sessionKey=$sessionKey, nextByte=$nextByte, maxContentLength=$maxContentLength)"
    }
}
