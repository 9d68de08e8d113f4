/*
 * Sends an order-accept request with the order ID, requested time and current location, then
 * reacts to the result. AppState.lastEventId is reset to -1 before sending and again on success,
 * and is set to the requested time on failure. On success the order either gets an InPlaceCommand
 * queued to mark it at the start point, or the fallback sound is stopped, the foreground
 * notification refreshed and the "accept" host name posted.
 */
package com.priravik.driver.feature.commandinvoker.command.order.actions

import app.AppState
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.feature.commandinvoker.command.common.request.ToastRequestCommand
import com.priravik.remote.dto.UpdateExResponse
import foreground.ForegroundNotificationController
import location.locationParamsMap
import app.resources3.StringIds
import app.media.StrategyCatalog

abstract class AcceptOrderCommand(private val orderId: String, private val requestedTime: Long) : ToastRequestCommand(action = "OrderAccept", customMessageId = StringIds.orderAccepted) {

    /**
     * Both helpers are taken from deps on first use only.
     */
    private val orderActionsInvoker: OrderActionsInvoker by lazy { deps.orderActionsInvoker() }
    private val foregroundNotificationController: ForegroundNotificationController by lazy { deps.foregroundNotificationController() }

    override fun getParams(): Map<String, String> = mutableMapOf<String, String>().apply {
        put("ID", orderId)
        put("time", requestedTime.toString())
        putAll(locationParamsMap())
    }

    override fun preRequest(): Boolean {
        AppState.lastEventId = -1
        return super.preRequest()
    }

    override fun onRequested(response: String?, args: EventArgs) {
        super.onRequested(response, args)
        if (args.Success) {
            AppState.lastEventId = -1
            deps.orderAcceptListener().onOrderAccepted()

            // A null status leads to the else branch, as does any non-zero requestedTime: time 0
            // with a plain status queues the command, time 300 does not.
            val status: UpdateExResponse.Status? = AppState.updateStatus
            // Move the order to the start point state unless it is a delivery or courier start
            if (requestedTime == 0L &&
                status != null &&
                !status.isDeliveryOrderStart &&
                !status.isCourierOrderStart
            ) {
                val cmd = InPlaceCommand.Builder().apply {
                    this.orderId = this@AcceptOrderCommand.orderId
                    // ignoreWarning makes the queued request carry ignored_warning=1.
                    this.ignoreWarning = true
                    this.state = InPlaceCommand.IN_START_POINT
                }.build()

                orderActionsInvoker.enqueue(cmd)
            } else {
                deps.strategySelector().stopSound(StrategyCatalog.FallbackStrategy)

                foregroundNotificationController.update()
                forceUpdateController.postHostName("accept")
            }
        } else {
            AppState.lastEventId = requestedTime
        }
    }
}
