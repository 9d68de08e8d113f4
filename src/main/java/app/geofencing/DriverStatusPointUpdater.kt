/*
 * Updates only the first entry by list position, not by pointIndex, and lets the driver's status
 * decide whether that entry may become LEFT.
 */
package app.geofencing

import android.location.Location
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.nextaddress.PointState
import com.priravik.remote.dto.nextaddress.PointType

internal class DriverStatusPointUpdater(
    private val driverStatus: UpdateExResponse.Status
) : PointStateUpdater() {
    override fun updateStates(pointStates: List<PointState>, currentPosition: Location):
        Boolean
    {
        val nextAddress = pointStates.firstOrNull() ?: return false
        val type = evaluatePointType(nextAddress, currentPosition)

        val changed = pointStates.first().let { state ->
            if (type.isTransitionAllowed(state.pointType)) {
                state.pointType = type
                true
            } else {
                false
            }
        }

        return changed
    }

    private fun PointType.isTransitionAllowed(previous: PointType): Boolean {
        // LEFT needs VISITED before it plus one of the three status flags; every other case allows
        // only NOT_VISITED to VISITED, so a type equal to the current one reports no change.
        return if (this == PointType.LEFT) {
            (driverStatus.isMissionPause || driverStatus.isMissionPause1 || driverStatus.isDriverWaitAre)
                && (previous == PointType.VISITED)
        } else {
            (previous == PointType.NOT_VISITED) && (this == PointType.VISITED)
        }
    }
}
