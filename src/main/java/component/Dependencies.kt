package component

import api.remote.UrlApi
import app.driver.location.SoundManager
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.network.response.StatusResponseHandler
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import foreground.ForegroundNotificationController

/**
 * What the request commands (RequestCommand and its subclasses) take from the app component.
 */
interface Dependencies {
    val urlApi: UrlApi
    val responseHandler: StatusResponseHandler
    val messageChannels: MessageChannels
    val pushEvents: PushEvents

    fun orderActionsInvoker(): OrderActionsInvoker
    fun foregroundNotificationController(): ForegroundNotificationController
    fun orderAcceptListener(): OrderAcceptListener
    fun strategySelector(): SoundManager

    /** Told when the server has taken an accept command. */
    fun interface OrderAcceptListener {
        fun onOrderAccepted()
    }
}
