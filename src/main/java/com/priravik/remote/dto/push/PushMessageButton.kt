/*
 * Holds one push-notification button, filled by Gson from single-letter JSON keys and passed
 * between Android components as a Parcelable; writeToParcel and the private Parcel constructor
 * must keep the same field order.
 */
package com.priravik.remote.dto.push

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PushMessageButton : Parcelable {

    @SerializedName("k")
    val id: String?

    @SerializedName("v")
    val label: String?

    @SerializedName("t")
    val type: Int

    @SerializedName("u")
    val uri: String?

    @SerializedName("o")
    private val _isOutsideLink: Int?

    constructor(id: String?, label: String?, type: Int, uri: String?, _isOutsideLink: Int?) {
        this.id = id
        this.label = label
        this.type = type
        this.uri = uri
        this._isOutsideLink = _isOutsideLink
    }

    /**
     * Reads id, label, type, uri and flag in the order writeToParcel writes them; any mismatch
     * scrambles fields.
     */
    private constructor(source: Parcel) : this(source.readString(), source.readString(), source.readInt(), source.readString(), source.readInt())

    override fun describeContents() = 0

    /**
     * True only when the flag is exactly 1; null or any other value gives false.
     */
    fun isOutsideLink() = _isOutsideLink?.let { it == 1 } ?: false

    fun isViewOrder() = id == "VIEWORDER"

    fun withUri() = !uri.isNullOrEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeInt(type)
        // Null uri and flag are written as "" and 0, which withUri and isOutsideLink still read as
        // absent after a round trip.
        dest.writeString(uri ?: "")
        dest.writeInt(_isOutsideLink ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessageButton> = object : Parcelable.Creator<PushMessageButton> {
            override fun createFromParcel(source: Parcel): PushMessageButton {
                return PushMessageButton(source)
            }

            override fun newArray(size: Int): Array<PushMessageButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
