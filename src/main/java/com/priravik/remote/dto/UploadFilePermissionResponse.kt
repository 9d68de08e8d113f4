/*
 * Holds the server's answer to an upload permission request: a token, note, integer status and
 * upload host, each null when its key is missing, next to the shared base response fields.
 * Equality, hashing and text cover only these four own properties.
 */
package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The base response fields (Success, Message, ID, Redirect, UniversalDialog, Error) are declared and serialized by BaseResponse.
@Serializable
class UploadFilePermissionResponse(
    @SerialName("Token") val token: String? = null,
    @SerialName("Note") val note: String? = null,
    @SerialName("Status") val status: Int? = null,
    @SerialName("FileUploadHost") val fileUploadHost: String? = null
) : BaseResponse() {

    /**
     * Equal when all four own properties match, with two nulls counting as a match; base response
     * fields take no part, and a subclass instance passes the type check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadFilePermissionResponse) return false
        if (token != other.token) return false
        if (note != other.note) return false
        if (status != other.status) return false
        return fileUploadHost == other.fileUploadHost
    }

    override fun hashCode(): Int {
        // Each null field adds 0, and the fields are folded with the multiplier 31, so objects
        // that are equal here share a hash.
        var result = token?.hashCode() ?: 0
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (fileUploadHost?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UploadFilePermissionResponse(token=$token, note=$note, status=$status, fileUploadHost=$fileUploadHost)"
    }
}
