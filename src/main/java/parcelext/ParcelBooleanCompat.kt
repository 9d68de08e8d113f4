package parcelext

import android.os.Parcel
import androidx.core.os.ParcelCompat

/**
 * Boolean reads and writes for a Parcel on every API level (Parcel's own pair needs API 29).
 */
fun Parcel.readBooleanCompat(): Boolean = ParcelCompat.readBoolean(this)

fun Parcel.writeBooleanCompat(value: Boolean) = ParcelCompat.writeBoolean(this, value)
