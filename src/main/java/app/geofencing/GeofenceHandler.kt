/*
 * Turns point states into geofences registered with the GeofenceClient. Factory picks the subclass
 * from the driver status: SingleGeofenceHandler watches point 0 and MultiGeofenceHandler the
 * points after it. Both build through buildGeofence, so every geofence is keyed and shaped the
 * same way.
 */
package app.geofencing

import android.app.PendingIntent
import app.order2.OrderKey
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.nextaddress.PointState
import geofence.GeofenceClient
import geofence.GeofencePoint

abstract class GeofenceHandler {
    protected fun buildGeofence(pointState: PointState, orderId: Long, orderVersion: Long):
        GeofencePoint?
    {
        // A point without a location yields null and is skipped by callers. The request id is the
        // OrderKey text of order id, version and pointIndex, so each point of one order version
        // gets its own id.
        val geofence = pointState
            .takeIf { it.hasLocation }
            ?.let { orderPoint ->
                GeofencePoint(
                    OrderKey(orderId, orderVersion, orderPoint.pointIndex).toString(),
                    orderPoint.toCircle(),
                    orderPoint.expirationDuration,
                    orderPoint.transitions
                )
            }

        return geofence
    }

    private fun PointState.toCircle(): GeofencePoint.CircularRegion {
        // The circle uses the inner radius, and a null coordinate becomes 0.0.
        return GeofencePoint.CircularRegion(
            latitude ?: 0.0,
            longitude ?: 0.0,
            pointInnerRadius.toFloat()
        )
    }

    abstract fun handlePointStates(orderId: Long, orderVersion: Long, pointStates: List<PointState>)

    companion object Factory {
        fun create(
            status: UpdateExResponse.Status?,
            geofencingRegistry: GeofenceClient,
            intent: PendingIntent
        ): GeofenceHandler {
            // All remaining points are watched only while a mission is being carried out
            val isMultiGeofence = status
                ?.takeIf { !it.status.isNullOrBlank() }
                ?.takeIf { it.isMissionDo || it.isMissionDoWaiting } != null

            val handler = if (!isMultiGeofence) {
                SingleGeofenceHandler(geofencingRegistry, intent)
            } else {
                MultiGeofenceHandler(geofencingRegistry, intent)
            }

            return handler
        }
    }
}
