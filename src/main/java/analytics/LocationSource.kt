package analytics

import android.location.Location

/** The last known location, or null before any fix. */
interface LocationSource {
    fun getLocation(): Location?
}
