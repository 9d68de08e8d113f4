/*
 * Logs one analytics event per cancelled order, tagged with the current order id from AppState and
 * the id of the chosen cancel type.
 */
package cancelorder

import analytics.EventTracker
import app.AppState
import app.analytics4.StatusEventReporter
import com.priravik.remote.dto.CancelOrderType

class CancelOrderAnalytics(
    private val analytics: EventTracker
) {

    fun trackCancelOrder(cancelOrderType: CancelOrderType) {
        // The parameter set starts from the drive status derived from AppState.paymentNote, and
        // then gets both ids added to it.
        analytics.logEventWithParams(
            "sOrderCancel",
            StatusEventReporter.createDriveStatus(AppState.paymentNote)
                .withParam("id_order", AppState.orderId)
                .withParam("id", cancelOrderType.id.toString())
        )
    }
}
