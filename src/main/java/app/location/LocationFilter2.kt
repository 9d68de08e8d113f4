package app.location

import android.location.Location

/** Decides whether a received location is taken; a refused one makes the thread ask again. */
interface LocationFilter2 {
    fun accept(location: Location): Boolean

    /** Takes every location. */
    class AcceptAllFilter : LocationFilter2 {
        override fun accept(location: Location): Boolean = true
    }
}
