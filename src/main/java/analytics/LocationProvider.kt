package analytics

import android.location.Location

/** The location that analytics sessions report. */
interface LocationProvider {
    fun location(): Location
}
