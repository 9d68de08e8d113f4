/*
 * Holds the navigation arguments for a time picker, a required title and an optional place name.
 * fromBundle rebuilds them from a Bundle, and equality compares both fields.
 */
package picker

import androidx.navigation.NavArgs
import android.os.Bundle

class TimePickerFragmentArgs(
    val title: String,
    val placeName: String?
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimePickerFragmentArgs) return false
        if (title != other.title) return false
        if (placeName != other.placeName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null placeName adds 0, so args without a place still hash consistently.
        result = 31 * result + (placeName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimePickerFragmentArgs(title=$title, placeName=$placeName)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimePickerFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = TimePickerFragmentArgs::class.java.classLoader
            val title: String
            // A present key holding null and a missing key both throw IllegalArgumentException,
            // each with its own message.
            if (bundle.containsKey("title")) {
                title = bundle.getString("title") ?: 
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val placeName: String?
            if (bundle.containsKey("placeName")) {
                placeName = bundle.getString("placeName")
            } else {
                placeName = null
            }
            return TimePickerFragmentArgs(title, placeName)
        }
    }
}
