/*
 * Registers a geofence only for the point whose pointIndex is 0, found by field rather than list
 * position. Nothing is registered when that point is missing or has no location.
 */
package app.geofencing

import android.app.PendingIntent
import com.priravik.remote.dto.nextaddress.PointState
import geofence.GeofenceClient

internal class SingleGeofenceHandler(
    private val geofencingRegistry: GeofenceClient,
    private val intent: PendingIntent
) : GeofenceHandler() {
    override fun handlePointStates(
        orderId: Long,
        orderVersion: Long,
        pointStates: List<PointState>
    ) {
        val pointState = pointStates.find { it.pointIndex == 0 }
        val geofence = if (pointState != null) {
            buildGeofence(pointState, orderId, orderVersion)
        } else {
            null
        }

        geofence?.apply {
            geofencingRegistry.addGeofence(this, intent)
        }
    }
}
