/*
 * Classifies a single point against the current position. Factory chooses DriverStatusPointUpdater
 * or DefaultPointStateUpdater from the driver status, and each subclass decides which evaluated
 * types it applies.
 */
package app.geofencing

import android.location.Location
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.nextaddress.PointState
import com.priravik.remote.dto.nextaddress.PointType

abstract class PointStateUpdater {
    protected fun evaluatePointType(pointState: PointState, currentPosition: Location): PointType {
        if (!pointState.hasLocation) {
            return PointType.NOT_VISITED
        }

        // distanceTo gives meters, compared directly with the radii: a point counts as entered
        // inside the inner radius and as left beyond the outer one. With inner 50 and outer 150,
        // an unvisited point at 100 stays NOT_VISITED, a visited one at 100 stays VISITED, and at
        // 200 it becomes LEFT. A LEFT point is not visited here, so it turns VISITED inside the
        // inner radius.
        val type = pointState
            .toLocation()
            .distanceTo(currentPosition)
            .let { distance ->
                if (pointState.isVisited() && distance > pointState.pointOuterRadius) {
                    PointType.LEFT
                } else if (!pointState.isVisited() && !(distance <= pointState.pointInnerRadius)) {
                    PointType.NOT_VISITED
                } else {
                    PointType.VISITED
                }
            }

        return type
    }

    abstract fun updateStates(pointStates: List<PointState>, currentPosition: Location): Boolean

    private fun PointState.toLocation(): Location {
        val latitude = this.latitude ?: 0.0
        val longitude = this.longitude ?: 0.0

        return Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
    }

    companion object Factory {
        fun create(status: UpdateExResponse.Status?): PointStateUpdater {
            // A status whose status text is blank counts as no mission, so it still gets
            // DriverStatusPointUpdater.
            val isMultiGeofence = status
                ?.takeIf { !it.status.isNullOrBlank() }
                ?.takeIf { it.isMissionDo || it.isMissionDoWaiting } != null

            // Without a status, or during a mission, every point is updated by distance alone
            val updater = if (status != null && !isMultiGeofence) {
                DriverStatusPointUpdater(status)
            } else {
                DefaultPointStateUpdater()
            }

            return updater
        }
    }
}
