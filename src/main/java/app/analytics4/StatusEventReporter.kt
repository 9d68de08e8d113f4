/*
 * Maps a drive status string to an analytics event name and logs it with the current order id
 * taken from AppState.
 */
package app.analytics4

import analytics.EventParams
import analytics.EventTracker
import app.AppState

class StatusEventReporter(
    private val analytics: EventTracker
) {

    fun reportDriveStatus(status: String?) {
        EventParams.of("id_order", AppState.orderId).let {
            // COURIER_SET and MISSION_START both depend on AppState.driverActive; null or any
            // unlisted status, including one in different letter case, falls to sDriverInHome.
            val event = when(status) {
                "COURIER_SET" -> if (AppState.driverActive) "sDriverStart" else "sDriverAssigned"
                "MISSION_START" -> if (AppState.driverActive) "sDriverStart" else "sDriverAssigned"
                "MISSION_DO" -> "sDriverOnWay"
                "MISSION_PAUSE_1" -> "sDriverWaitClient"
                "MISSION_PAUSE" -> "sDriverArrived"
                "MIS_DO_WAITING" -> "sDriverWait"
                "MISSION_START_A" -> "sDriverMissionStart"
                "DRIVER_WAIT_ARE" -> "sDriverWaitAre"
                "DELIVERY" -> "sDriverDelivery"
                "EMPTY" -> "sDriverEmpty"
                "PAUSED" -> "sDriverPaused"
                else -> "sDriverInHome"
            }

            analytics.logEventWithParams(event, it)
        }
    }

    companion object {
        @JvmStatic
        fun createDriveStatus(status: String?): EventParams {
            return EventParams.of("st_drive", status ?: "")
        }
    }
}
