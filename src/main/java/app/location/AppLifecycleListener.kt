package app.location

import android.location.Location

/** Receives each location fix that a source or the location thread delivers. */
interface AppLifecycleListener {
    fun onLocationChanged(location: Location)
}
