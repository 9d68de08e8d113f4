/*
 * Registers geofences for every point after point 0 in a single call. Points without a location
 * are left out, and no call is made when none remain.
 */
package app.geofencing

import android.app.PendingIntent
import com.priravik.remote.dto.nextaddress.PointState
import geofence.GeofenceClient

internal class MultiGeofenceHandler(
    private val geofencingRegistry: GeofenceClient,
    private val intent: PendingIntent
) : GeofenceHandler() {
    override fun handlePointStates(
        orderId: Long,
        orderVersion: Long,
        pointStates: List<PointState>
    ) {
        val geofences = pointStates
            .filter { it.pointIndex > 0 }
            .mapNotNull { buildGeofence(it, orderId, orderVersion) }

        if (geofences.isNotEmpty()) {
            geofencingRegistry.addGeofences(geofences, intent)
        }
    }
}
