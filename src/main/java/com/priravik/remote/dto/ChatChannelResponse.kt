/*
 * Extends KeyValueResponse with a serialized "Count" field. Both the Parcel constructor and
 * writeToParcel handle the parent's data first, so count always comes after it in the parcel.
 * equals and hashCode cover k, v, s and count.
 */
package com.priravik.remote.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ChatChannelResponse : KeyValueResponse {

    @JvmField
    @SerialName("Count")
    var count: Int = 0

    /**
     * super(parcel) must read the parent's fields first so that readInt lands on count.
     */
    constructor(parcel: Parcel) : super(parcel) {
        count = parcel.readInt()
    }

    constructor(k: String, v: String, s: String, count: Int) : super(k, v, s) {
        this.count = count
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(count)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because of the exact class check, an instance of a subclass never equals a plain
        // ChatChannelResponse, even when every field matches.
        if (other == null || javaClass != other.javaClass) return false

        other as ChatChannelResponse

        if (k != other.k) return false
        if (v != other.v) return false
        if (s != other.s) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with null counted as 0. For example, null k, v and s
        // with count 3 gives 0, 0, 0, then 31*0+3 = 3.
        var result = k?.hashCode() ?: 0
        result = 31 * result + (v?.hashCode() ?: 0)
        result = 31 * result + (s?.hashCode() ?: 0)
        result = 31 * result + count
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatChannelResponse> {
            override fun createFromParcel(parcel: Parcel) = ChatChannelResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ChatChannelResponse>(size)
        }

        /**
         * Fills v and s with empty strings, so two entries built from the same key and count are
         * equal.
         */
        fun of(key: String, count: Int): ChatChannelResponse {
            return ChatChannelResponse(key, "", "", count)
        }
    }
}
