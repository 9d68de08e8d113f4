/*
 * A serializable waypoint record decoded from JSON keys such as "Index" and "PointType", which
 * also builds display strings and an Android Location from its fields. It can travel between
 * Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order. Each nullable number is written as a presence flag, 0 or 1, and the
 * value follows only when the flag is 1.
 */
package com.priravik.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

@Serializable
data class WaypointResponse(
    @SerialName("Index")
    var index: Int? = null,

    @SerialName("IsItPoi")
    private val isItPoi: Int? = null,

    @SerialName("Latitude")
    val latitude: Double? = null,

    @SerialName("Longitude")
    val longitude: Double? = null,

    @SerialName("MainAddress")
    val mainAddress: String = "",

    @SerialName("Entrance")
    private val entrance: String? = null,

    @SerialName("SubAddress")
    val subAddress: String? = null,

    @SerialName("PlaceId")
    val placeId: Long? = null,

    @SerialName("PlaceName")
    val placeName: String? = null,

    @SerialName("PointType")
    val pointType: WaypointType = WaypointType.UNKNOWN,

    @SerialName("StreetId")
    private val streetId: Long? = null,

    @SerialName("House")
    private val house: String? = null,

    @SerialName("AddressId")
    private val addressId: Long? = null,

    @SerialName("ZoneId")
    private val zoneId: Long? = null,

    @SerialName("PredefinedName")
    private val predefinedName: String? = null,

    @SerialName("Timezone")
    val timezone: String? = null

): Parcelable {

    /**
     * Adds the description in parentheses only when it is not blank, so mainAddress "Main St 5"
     * with subAddress "Apt 3" gives "Main St 5 (Apt 3)". A blank description leaves the address
     * alone.
     */
    val compactInfo: String
        get() {
            var result = mainAddress
            val description = description
            if (!description.isNullOrBlank()) {
                result = "$result ($description)"
            }
            return result
        }

    val description: String
        get() {
            // LAT_LON points show their coordinates instead of a sub-address, and other types fall
            // back to "" when subAddress is null.
            return if (pointType == WaypointType.LAT_LON) {
                // Locale.ROOT keeps '.' as the decimal separator on every device locale, so
                // 55.75222 and 37.61556 give "55.7522 / 37.6156".
                String.format(Locale.ROOT, "%.04f / %.04f", latitude, longitude)
            } else {
                subAddress ?: ""
            }
        }

    val location: Location?
        get() {
            // Both coordinates must be present, or no Location is built.
            return if (this.latitude != null && this.longitude != null) {
                val location = Location("")
                location.latitude = latitude
                location.longitude = longitude
                location
            } else {
                null
            }
        }

    val streetName: String
        get() = "$mainAddress "

    /**
     * Returns 0 because no special objects such as file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing the order or type of any write here needs the same change in createFromParcel, or
     * every later field is read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(index == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // index is a var, so Kotlin cannot smart-cast it after the null check, and the !! is
            // needed.
            out.writeInt(index!!)
        }

        if(isItPoi == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isItPoi)
        }

        if(latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }

        if(longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }

        // mainAddress is non-null, and createFromParcel reads it back with !!.
        out.writeString(mainAddress)
        out.writeString(entrance)
        out.writeString(subAddress)

        if(placeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(placeId)
        }

        out.writeString(placeName)
        // The enum is stored by name and restored with valueOf, which throws if the name matches
        // no WaypointType constant.
        out.writeString(pointType.name)

        if(streetId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(streetId)
        }

        out.writeString(house)

        if(addressId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(addressId)
        }

        if(zoneId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(zoneId)
        }

        out.writeString(predefinedName)
        out.writeString(timezone)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WaypointResponse> {
            override fun createFromParcel(parcel: Parcel): WaypointResponse {
                // Kotlin evaluates named arguments in the order they are written, so the reads
                // below follow the write order exactly.
                return WaypointResponse(
                    index = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isItPoi = if (parcel.readInt() == 0) null else parcel.readInt(),
                    latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    mainAddress = parcel.readString()!!,
                    entrance = parcel.readString(),
                    subAddress = parcel.readString(),
                    placeId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    placeName = parcel.readString(),
                    pointType = WaypointType.valueOf(parcel.readString()!!),
                    streetId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    house = parcel.readString(),
                    addressId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    zoneId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    predefinedName = parcel.readString(),
                    timezone = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<WaypointResponse?> = arrayOfNulls(size)
        }
    }
}
