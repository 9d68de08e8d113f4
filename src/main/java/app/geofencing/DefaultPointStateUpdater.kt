/*
 * Moves an order's points forward from the driver's position. Point 0 is forced to LEFT. Each
 * later point moves at most one step per call, NOT_VISITED to VISITED or VISITED to LEFT, using
 * the type from evaluatePointType. The result tells whether any point changed.
 */
package app.geofencing

import android.location.Location
import com.priravik.remote.dto.nextaddress.PointState
import com.priravik.remote.dto.nextaddress.PointType

internal class DefaultPointStateUpdater : PointStateUpdater() {
    override fun updateStates(pointStates: List<PointState>, currentPosition: Location):
        Boolean
    {
        val position = currentPosition

        // Returns true only when it really changes the point, so a missing or already LEFT point 0
        // is not counted as a change.
        fun update(orderPoint: PointState?): Boolean {
            if (orderPoint == null) {
                return false
            }

            if (orderPoint.isLeft()) {
                return false
            }

            return orderPoint
                .apply { pointType = PointType.LEFT }
                .let { true }
        }

        var changed = false
        // Point 0 becomes LEFT whatever its distance; changed starts false, so update always runs
        // here.
        changed = changed || update(pointStates.find { it.pointIndex == 0 })

        // Points are handled one at a time, so each check sees the type just set on the previous point
        pointStates
            .filter { pointState -> pointState.pointIndex > 0 }
            .asSequence()
            .map { pointState -> pointState to evaluatePointType(pointState, position) }
            .filter { (pointState, type) -> pointState.shouldUpdate(pointStates, type) }
            .forEach { (pointState, type) ->
                pointState
                    .apply { this.pointType = type }
                    .let { changed = true }
            }

        return changed
    }

    private fun PointState.shouldUpdate(pointStates: List<PointState>, type: PointType): Boolean {
        // The list is indexed by pointIndex, so the entry at position i must have pointIndex i.
        // Point 1 is never held back by point 0. From point 2 on, a point waits while its
        // predecessor is NOT_VISITED; for example, point 2 stays put while point 1 is NOT_VISITED.
        if (pointIndex > 1 && pointStates[pointIndex-1].isNotVisited()) {
            return false
        }

        return if (pointStates[pointIndex].isNotVisited()) {
            type == PointType.VISITED
        } else if (pointStates[pointIndex].isVisited()) {
            type == PointType.LEFT
        } else {
            false
        }
    }
}
