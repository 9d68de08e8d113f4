/*
 * Carries the text, icon and flags shown for one permission and makes them Parcelable so they can
 * pass between Android components; writeToParcel and CREATOR must handle the same seven fields in
 * the same order.
 */
package com.quararo.permission_wizard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * permission preview description
 */
data class PermissionPreview(val permission: Permission,
                             @DrawableRes val iconId: Int,
                             val title: String,
                             val description: String,
                             val instructionUrl: String = "",
                             val ignorable: Boolean = false,
                             val isWarning: Boolean = false // 是否警告
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order here is the parcel layout, so any change must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(permission, flags)
        out.writeInt(iconId)
        out.writeString(title)
        out.writeString(description)
        out.writeString(instructionUrl)
        // Booleans travel as ints, so ignorable = true writes 1 and reads back as 1 != 0, which is
        // true.
        out.writeInt(if (ignorable) 1 else 0)
        out.writeInt(if (isWarning) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PermissionPreview> {
        /**
         * The !! calls throw if a field reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): PermissionPreview =
                PermissionPreview(parcel.readParcelable<Permission>(PermissionPreview::class.java.classLoader)!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0)

        /**
         * Slots start null until the framework fills them.
         */
        override fun newArray(size: Int): Array<PermissionPreview?> = arrayOfNulls(size)

    }
}
