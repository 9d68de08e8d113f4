package geofence

import android.content.Intent

/** Reads the geofence transition that an intent from the geofencing client carries. */
interface GeofenceEventParser {
    fun parse(intent: Intent): GeofenceEvent?
}
