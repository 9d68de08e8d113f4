/*
 * Carries the preview and source URLs of a photo and can be written to and rebuilt from an Android
 * Parcel. writeToParcel and CREATOR must use the same order, preview first and then source. If the
 * orders differ, a rebuilt photo has its URLs swapped.
 */
package com.priravik.remote.dto

import android.os.Parcel
import android.os.Parcelable

class DriverPhoto(
    val previewUrl: String?,
    val sourceUrl: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DriverPhoto) return false

        if (previewUrl != other.previewUrl) return false
        if (sourceUrl != other.sourceUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = previewUrl?.hashCode() ?: 0
        result = 31 * result + (sourceUrl?.hashCode() ?: 0)
        return result
    }

    fun isValid(): Boolean {
        // A non-null source is always chosen over the preview, so ("x", "") is invalid, because
        // the blank source hides the preview. (null, "y") is valid.
        val url = sourceUrl ?: previewUrl
        return !url.isNullOrBlank()
    }

    override fun toString(): String {
        return "DriverPhoto(previewUrl=$previewUrl, sourceUrl=$sourceUrl)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(previewUrl)
        writeString(sourceUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DriverPhoto> = object : Parcelable.Creator<DriverPhoto> {
            override fun createFromParcel(source: Parcel): DriverPhoto = source.run {
                // The reads follow the order of the writes in writeToParcel: preview first, then
                // source.
                DriverPhoto(readString(), readString())
            }

            override fun newArray(size: Int): Array<DriverPhoto?> = arrayOfNulls(size)
        }
    }
}
