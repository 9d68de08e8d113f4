/*
 * Holds the reply to a phone change request, decoded by kotlinx.serialization from the "LongCode"
 * and "Message" fields and passed between Android components as a Parcelable. A null longCode
 * marks the change as confirmed. Writing and reading the parcel must keep the same order: longCode
 * first, then message.
 */
package com.priravik.remote.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ChangePhoneResponse(
        @SerialName("LongCode") val longCode: String? = null,
        @SerialName("Message") val message: String = ""
) : Parcelable {

    /**
     * Any non-null longCode, even a blank one, makes this false.
     */
    val isConfirmed: Boolean
        get() = longCode == null

    override fun describeContents() = 0

    /**
     * This order must match createFromParcel, which reads longCode and then message, and throws
     * through !! if the message slot holds null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(longCode)
        dest.writeString(message)
    }

    override fun toString() = "ChangePhoneResponse(longCode=$longCode, message=$message)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangePhoneResponse) return false

        if (longCode != other.longCode) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // A null longCode hashes as 0, which agrees with equals treating two null codes as equal.
        var result = longCode?.hashCode() ?: 0
        result = 31 * result + message.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangePhoneResponse> {
            override fun createFromParcel(parcel: Parcel) = ChangePhoneResponse(parcel.readString(), parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ChangePhoneResponse>(size)
        }
    }
}
