/*
 * Holds one car's details decoded by kotlinx.serialization from JSON keys such as "Id" and "Mark",
 * and lets the same object travel between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order. The nullable autoId and
 * categoryId are each preceded by a 0/1 presence flag, so a change to either side needs the same
 * change on the other.
 */
package com.priravik.remote.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Car(
    @SerialName("CurrentAuto") var currentAuto: Int = 0,
    @SerialName("AutoName") var autoName: String? = null,
    @SerialName("Id") val autoId: Long? = null,
    @SerialName("CatId") val categoryId: Int? = null,
    @SerialName("Color") val color: String = "",
    @SerialName("ColorCode") val colorCode: String = "#747474",
    @SerialName("Year") val year: Int = 0,
    @SerialName("Mark") val mark: String = "",
    @SerialName("Number") val number: String = "",
    @SerialName("WithoutSubtitle") private val _withoutSubtitle: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentAuto)
        parcel.writeString(autoName)
        // A 0 flag stands for null and writes no value; for example, autoId = 42 writes the int 1
        // followed by the long 42.
        if (autoId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(autoId)
        }
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        parcel.writeString(color)
        parcel.writeString(colorCode)
        parcel.writeInt(year)
        parcel.writeString(mark)
        parcel.writeString(number)
        // Written last, so createFromParcel must also read it last.
        parcel.writeInt(_withoutSubtitle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Car> {
            // Reads values back in exactly the order writeToParcel wrote them. The !! on the four
            // strings relies on those fields being non-null String properties when they were
            // written.
            override fun createFromParcel(parcel: Parcel): Car = Car(
                currentAuto = parcel.readInt(),
                autoName = parcel.readString(),
                autoId = if (parcel.readInt() == 0) null else parcel.readLong(),
                categoryId = if (parcel.readInt() == 0) null else parcel.readInt(),
                color = parcel.readString()!!,
                colorCode = parcel.readString()!!,
                year = parcel.readInt(),
                mark = parcel.readString()!!,
                number = parcel.readString()!!,
                _withoutSubtitle = parcel.readInt()
            )

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<Car?> = arrayOfNulls(size)
        }
    }
}
