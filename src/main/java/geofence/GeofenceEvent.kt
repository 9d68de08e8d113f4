package geofence

/** A geofence transition (enter 1, exit 2, dwell 4) and the request ids of the points it crossed. */
data class GeofenceEvent(val transition: Int, val requestIds: List<String>)
