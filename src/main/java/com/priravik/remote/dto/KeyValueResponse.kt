/*
 * Carries a response record of eight nullable string fields and a latitude/longitude pair. Gson
 * reads it from JSON by the annotated keys, and kotlinx serialization can also handle it. Android
 * components pass it between each other as a Parcelable. In a round trip, writeToParcel flattens
 * the record, and then CREATOR.createFromParcel rebuilds it through the parcel constructor, which
 * must read fields in the same order.
 */
package com.priravik.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
open class KeyValueResponse() : Parcelable {

    @JvmField
    @SerializedName("k")
    var k: String? = null
    @JvmField
    @SerializedName("v")
    var v: String? = null
    @JvmField
    @SerializedName("d")
    var d: String? = null
    @JvmField
    @SerializedName("s")
    var s: String? = null
    @JvmField
    @SerializedName("u")
    var u: String? = null
    @JvmField
    @SerializedName("c")
    var c: String? = null
    @JvmField
    @SerializedName("p")
    var p: String? = null
    @JvmField
    @SerializedName("price")
    var price: String? = null
    /**
     * When the JSON has no lat or lon key, these stay at 0.0 rather than null.
     */
    @JvmField
    @SerializedName("lat")
    var lat: Double = 0.0
    @JvmField
    @SerializedName("lon")
    var lon: Double = 0.0

    /**
     * Parcel is positional, so this reads the eight strings and then lat and lon in exactly the
     * order writeToParcel writes them. Moving a single read shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        k = parcel.readString()
        v = parcel.readString()
        d = parcel.readString()
        s = parcel.readString()
        u = parcel.readString()
        c = parcel.readString()
        p = parcel.readString()
        price = parcel.readString()
        lat = parcel.readDouble()
        lon = parcel.readDouble()
    }

    /**
     * Leaves d, u, c, p and price null and lat and lon at 0.0.
     */
    constructor(k: String, v: String,  s: String) : this() {
        this.k = k
        this.v = v
        this.s = s
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(k)
        parcel.writeString(v)
        parcel.writeString(d)
        parcel.writeString(s)
        parcel.writeString(u)
        parcel.writeString(c)
        parcel.writeString(p)
        parcel.writeString(price)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds Parcelables through a static CREATOR field, and naming the companion
     * CREATOR is what provides it.
     */
    companion object CREATOR : Parcelable.Creator<KeyValueResponse> {
        override fun createFromParcel(parcel: Parcel): KeyValueResponse {
            return KeyValueResponse(parcel)
        }

        override fun newArray(size: Int): Array<KeyValueResponse?> {
            return arrayOfNulls(size)
        }
    }

}
