/*
 * Carries an auto-cancel type and wait time through Android Parcels. writeToParcel writes the
 * string, then the int, and Creator reads them back in that same order. Equality and hashing use
 * both fields.
 */
package com.priravik.remote.dto

import android.os.Parcel
import android.os.Parcelable

class AutoCancelInfoResponse(
    val cancelType: String,
    var waitTime: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cancelType)
        dest.writeInt(waitTime)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoCancelInfoResponse) return false
        if (cancelType != other.cancelType) return false
        return waitTime == other.waitTime
    }

    override fun hashCode(): Int {
        var result = cancelType.hashCode()
        result = 31 * result + waitTime
        return result
    }

    override fun toString(): String {
        return "AutoCancelInfoResponse(cancelType=$cancelType, waitTime=$waitTime)"
    }

    class Creator : Parcelable.Creator<AutoCancelInfoResponse> {
        override fun createFromParcel(`in`: Parcel): AutoCancelInfoResponse {
            // Reads must follow the write order, and a null string in the parcel throws here.
            return AutoCancelInfoResponse(`in`.readString()!!, `in`.readInt())
        }

        override fun newArray(size: Int): Array<AutoCancelInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoCancelInfoResponse> = Creator()
    }
}
