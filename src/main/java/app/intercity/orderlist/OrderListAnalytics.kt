/*
 * Sends order-list analytics events through the EventTracker: an add click, an order click with
 * count, position and id, and an open event tied to the view model's openEventLive. The open event
 * is logged only after observeOpenEvents has registered an observer with a non-null lifecycle
 * owner.
 */
package app.intercity.orderlist

import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.LifecycleOwner
import app.livedata.observeOnce

internal class OrderListAnalytics(
        private val lifecycleOwner: LifecycleOwner?,
        private val viewModel: OrderListViewModel,
        private val analytics: EventTracker
) {

    fun trackAddClick() {
        analytics.logEvent("GDrivesAddClk")
    }

    fun observeOpenEvents() {
        // With a null lifecycle owner nothing is observed, so no open event is ever logged.
        lifecycleOwner?.let { lifecycleOwner ->
            viewModel.openEventLive.observeOnce(lifecycleOwner) {
                trackOpen()
            }
        }
    }

    private fun trackOpen() {
        // orders_cnt is read from ordersLive when the open event arrives, and is null if the list
        // has no value yet.
        analytics.logEventWithParams("GDrivesOpen", EventParams()
                .withParam("orders_cnt", viewModel.ordersLive.value?.size?.toString()))
    }

    fun trackOrderClick(ordersCount: Int?, position: Int?, orderId: Long?) {
        analytics.logEventWithParams("GDrivesOrderClk", EventParams()
                .withParam("orders_cnt", ordersCount?.toString())
                .withParam("position", position?.toString())
                .withParam("oid", orderId?.toString()))
    }

}
