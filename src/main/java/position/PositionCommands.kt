/*
 * Logs analytics events through EventTracker when a group's position changes or moves. The
 * GroupType picks the event name, and the position is sent under the "st" parameter.
 */
package position

import analytics.EventParams
import analytics.EventTracker
import app.groupitems.GroupType

class PositionCommands(
    private val api: EventTracker,
) {
    fun changePosition(groupType: GroupType, position: Int) {
        // Both when expressions must stay exhaustive over GroupType, so adding a GroupType value
        // needs a branch in each of them.
        val event = when (groupType) {
            GroupType.ORDERS -> "cPositionOrder"
            GroupType.ZONES -> "cPositionZone"
        }
        api.logEventWithParams(event, EventParams.of("st", position))
    }

    fun movePosition(groupType: GroupType, position: Int) {
        val event = when (groupType) {
            GroupType.ORDERS -> "sMovePositionOrder"
            GroupType.ZONES -> "sMovePositionZone"
        }
        api.logEventWithParams(event, EventParams.of("st", position))
    }

}
