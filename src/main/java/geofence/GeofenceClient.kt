/*
 * Declares a contract for registering geofences against a PendingIntent and removing them, with
 * single adds delegating to the batch method.
 */
package geofence

import android.app.PendingIntent

interface GeofenceClient {

	fun addGeofence(point: GeofencePoint, intent: PendingIntent) {
		addGeofences(listOf(point), intent)
	}

	fun addGeofences(points: List<GeofencePoint>, intent: PendingIntent)

	fun removeGeofences(intentProvider: PendingIntent)
}
