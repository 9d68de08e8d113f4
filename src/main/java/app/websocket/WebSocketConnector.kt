/*
 * Binds to WebSocketService and turns its messages, received as app-local broadcasts, into app
 * actions. Each broadcast payload is parsed as a JSON WebSocketMessage. When parsing succeeds and
 * the message has a guid, a reply carrying that guid is sent back through the bound service. The
 * message then goes to a handler chosen by its type; untyped, unknown or unparsable payloads go to
 * WebSocketMessageHandler as plain text. The service, receiver and connection fields hold the
 * binding state: registerReceiver and connect start it, and stop tears both down.
 */
package app.websocket

import kotlinx.coroutines.CoroutineScope
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.driver.orders.RefreshRequestedOrders
import app.main.OrderListVisibilityPolicy
import app.lanlanor.PushEvents
import app.websocket.handlers.ChangeHostHandler
import app.websocket.handlers.ChangeOrderHandler
import app.websocket.handlers.InvalidateOrdersHandler
import app.websocket.handlers.MessageHandler
import app.websocket.handlers.OrderOfferHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.driver.service.WebSocketService
import com.priravik.remote.dto.websocket.WebSocketMessage
import logging.Log

class WebSocketConnector(
    private val appScope: CoroutineScope,
    private val context: Context,
    private val appEvent: PushEvents,
    private val invalidateOrdersRecommendation: RefreshRequestedOrders,
    private val isInLine: OrderListVisibilityPolicy
) {
    companion object WebSocketControllerFactory

    /**
     * Stays null until onServiceConnected runs; while it is null, sendMessage returns false and
     * refresh does nothing.
     */
    private var service: WebSocketService? = null
    private var receiver: BroadcastReceiver? = null
    private var connection: ServiceConnection? = null
    /**
     * Built on first use, so it exists only once a payload reaches the plain-text path.
     */
    private val controller: WebSocketMessageHandler by lazy { WebSocketMessageHandler(this, appEvent) }

    private fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Intents without a non-blank "websocket_message" extra are ignored.
                intent
                    ?.getStringExtra("websocket_message")
                    ?.takeIf { it.isNotBlank() }
                    ?.let { payload ->
                        handleRawMessage(payload)
                    }
            }
        }
    }

    private fun handleRawMessage(payload: String) {
        // A parse failure yields null instead of throwing, so that payload falls through to the
        // plain-text handler below.
        val parsedMessage = runCatching { Gson().fromJson<WebSocketMessage>(payload, WebSocketMessageTypeToken().type) }
            .getOrNull()
        var handled = false

        if (parsedMessage != null) {
            // The reply is sent before handling, even when the type has no handler.
            sendReply(parsedMessage.guid)
            val messageHandler = createHandler(parsedMessage.type)
            if (messageHandler != null) {
                messageHandler.handle(parsedMessage)
                handled = true
            }
        }

        // Messages without a typed handler go to the plain-text handler
        if (!handled) {
            getController().handleMessage(payload)
        }
    }

    private fun createServiceConnection(): ServiceConnection {
        return object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // A binder of another type is ignored and leaves service null.
                val binder = binder as? WebSocketService.WebSocketBinder ?: return
                // connect runs before the field is set, so the service is already connecting when
                // others first see it.
                binder.service.connect()
                service = binder.service
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Also stops the service itself, then clears the field so that a later connect
                // binds again.
                service?.let {
                    it.disconnect()
                    it.stopSelf()
                }

                service = null
            }
        }
    }

    // Replies to the server with the guid of the received message
    private fun sendReply(guid: String?) {
        // A null or empty guid sends nothing, and the log line is written only when sendMessage
        // reports success.
        guid
            ?.takeIf { it.isNotEmpty() }
            ?.let { value ->
                if (sendMessage(WebSocketMessage("reply", null, "set", value)))
                    Log.d("ws send reply: $value")
            }
    }

    private fun sendMessage(message: WebSocketMessage): Boolean {
        // Returns false when not bound.
        val service = this.service ?: return false

        // Failures in serialization and in service.sendMessage both become false instead of
        // propagating.
        return runCatching {
            runCatching { Gson().toJson(message) }
                .getOrNull()
                ?.let { json ->
                    service.sendMessage(json)
                    true
                }
                ?: false
        }.getOrDefault(false)
    }

    private fun createHandler(type: String?): MessageHandler? {
        // A new handler instance is created for each message; a null or unlisted type gives null,
        // which sends the payload to the plain-text path.
        return when (type) {
            "shared-intercity-order" -> ChangeOrderHandler(appEvent)
            "order-offer" -> OrderOfferHandler(context, appEvent)
            "host" -> ChangeHostHandler(appEvent)
            "recommended-orders" -> InvalidateOrdersHandler(
                appScope,
                invalidateOrdersRecommendation,
                isInLine
            )
            else -> null
        }
    }

    fun connect() {
        // When already bound, this reconnects the existing service; otherwise it binds, reusing
        // one ServiceConnection.
        if (service != null) {
            service?.connect()
        } else {
            if (connection == null) {
                connection = createServiceConnection()
            }
            // The bind is asynchronous: service is assigned later, in onServiceConnected.
            context.bindService(Intent(context, WebSocketService::class.java), connection!!, Context.BIND_AUTO_CREATE)
        }
    }

    fun refresh() {
        service?.let {
            it.disconnect()
            it.connect()
        }
    }

    fun registerReceiver() {
        if (receiver == null) {
            receiver = createReceiver()
        }

        // Not exported, so only broadcasts sent from this app with the action packageName +
        // ".action_websocket" reach the receiver.
        ContextCompat.registerReceiver(
            context,
            receiver!!,
            IntentFilter(context.packageName + ".action_websocket"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    fun unbindService() {
        // The service is disconnected before unbinding, and only when a connection exists.
        if (connection != null) {

            service?.let {
                it.disconnect()
            }
            context.unbindService(connection!!)
        }

        // Both fields are cleared even without a connection, so the next connect builds a fresh
        // connection and binds again.
        connection = null
        service = null
    }

    fun stop() {
        // Unregisters only when registered and clears the field, so a repeated stop skips this
        // step.
        receiver?.let {
            context.unregisterReceiver(it)
            receiver = null
        }

        unbindService()
    }

    // Renamed on the JVM: the private lazy property already compiles to a getController() getter.
    @JvmName("controllerInstance")
    private fun getController(): WebSocketMessageHandler {
        return controller
    }

    /**
     * Subclassing TypeToken keeps the generic type at runtime so that Gson can read it.
     */
    private class WebSocketMessageTypeToken : TypeToken<WebSocketMessage>()
}
