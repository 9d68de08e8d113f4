/*
 * Implements the geofence client with methods that accept requests and do nothing.
 */
package geofence

import android.app.PendingIntent

class NoOpGeofenceClient : GeofenceClient {

	override fun addGeofences(points: List<GeofencePoint>, intent: PendingIntent) = Unit

	override fun removeGeofences(intentProvider: PendingIntent) = Unit
}
