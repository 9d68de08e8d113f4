/*
 * Rebuilds the date picker's navigation arguments from a Bundle: a required current Date, plus an
 * optional minimum date, maximum date and TimeZone. fromBundle reads the keys in turn and throws
 * on the first required value that is absent or null, so the data class is never built with a null
 * current.
 */
package app.calsavo.navargs

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.util.Date
import java.util.TimeZone
import androidx.navigation.NavArgs

data class DatePickerFragmentArgs(
    val current: Date,
    val minDate: Date?,
    val maxDate: Date?,
    val timeZone: TimeZone?,
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): DatePickerFragmentArgs {
            // Sets the class loader that the bundle uses when it unmarshals the stored values read
            // below.
            bundle.setClassLoader(DatePickerFragmentArgs::class.java.classLoader)
            val current: Date?
            if (bundle.containsKey("current")) {
                // java.util.Date implements Serializable, so this test passes and the value is
                // read with the deprecated untyped get, which the Suppress annotation covers. A
                // stored value of another type makes the cast throw ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
                    Serializable::class.java.isAssignableFrom(Date::class.java)
                ) {
                    current = bundle.get("current") as Date?
                } else {
                    throw UnsupportedOperationException(
                        Date::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but mapped to null is rejected the same way as a missing
                // key, because current is non-null in the constructor.
                if (current == null) {
                    throw IllegalArgumentException("Argument \"current\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"current\" is missing and does not have an android:defaultValue")
            }
            // Unlike current, an optional date keeps a stored null and is set to null when its key
            // is absent. For example, a bundle that holds only current yields minDate, maxDate and
            // timeZone all null.
            val minDate: Date?
            if (bundle.containsKey("minDate")) {
                if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
                    Serializable::class.java.isAssignableFrom(Date::class.java)
                ) {
                    minDate = bundle.get("minDate") as Date?
                } else {
                    throw UnsupportedOperationException(
                        Date::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                minDate = null
            }
            val maxDate: Date?
            if (bundle.containsKey("maxDate")) {
                if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
                    Serializable::class.java.isAssignableFrom(Date::class.java)
                ) {
                    maxDate = bundle.get("maxDate") as Date?
                } else {
                    throw UnsupportedOperationException(
                        Date::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                maxDate = null
            }
            val timeZone: TimeZone?
            if (bundle.containsKey("timeZone")) {
                // TimeZone is also Serializable, so it takes the same read-and-cast path as the
                // dates.
                if (Parcelable::class.java.isAssignableFrom(TimeZone::class.java) ||
                    Serializable::class.java.isAssignableFrom(TimeZone::class.java)
                ) {
                    timeZone = bundle.get("timeZone") as TimeZone?
                } else {
                    throw UnsupportedOperationException(
                        TimeZone::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                timeZone = null
            }
            return DatePickerFragmentArgs(current, minDate, maxDate, timeZone)
        }
    }

    override fun toString(): String =
        "CalsavoDatePickerFragmentArgs(current=$current, minDate=$minDate, maxDate=$maxDate, timeZone=$timeZone)"
}
