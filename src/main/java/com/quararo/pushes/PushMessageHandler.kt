/*
 * Prepares an incoming push message for display by filling in its title and dialog buttons, then
 * attaching click listeners and analytics. prepareButtons mutates the message in place and picks
 * one of five branches: driver pre-dispatch types, order-action types with an order id, server
 * messages without buttons, messages carrying server buttons, or a fallback. Listeners launch
 * coroutines in appScope that call the interactors, post toasts through toastController, call
 * setLanlaNorProvider and may start the driver service. Button URIs are routed as a deeplink into
 * the app or as a dial intent, falling back to a browser or the in-app web view when that fails.
 */
package com.quararo.pushes

import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics.EventParams
import analytics.EventTracker
import app.AppState
import app.config.AppConfig
import app.deeplink.DeeplinkFeature
import app.driver2.DriverController
import app.handlers.MessageChannels
import app.intent.addNewTaskFlag
import app.push.IntercityOrderInteractor
import app.push.PushMessageInteractor
import app.push2.PushAnalyticsTracker
import app.lanlanor.PushEvents
import app.resources3.StringIds
import app.state.CurrentNameHolder
import app.ui.helpers.openUrl
import app.ui.helpers.showResultToast
import app.ui.helpers.toSpecialSpannable
import app.util.isNonEmpty
import com.quararo.chat_list.AddressActionListener
import com.quararo.web.WebViewLauncher
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.driver.service.ServiceController
import com.priravik.remote.dto.push.PushMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements PushMessageDecorator; the handler keeps no state of its own between messages, and all
 * per-message state lives on the PushMessage it edits.
 */
class PushMessageHandler(
    private val context: Context,
    private val appScope: CoroutineScope,
    private val forceUpdateController: PushEvents,
    private val universalMessageAnalytics: PushAnalyticsTracker,
    private val interactor: PushMessageInteractor,
    private val ordersInteractor: IntercityOrderInteractor,
    private val currentScreenRepository: CurrentNameHolder,
    private val applicationHolder: DriverController,
    private val analytics: EventTracker,
    private val webFeature: WebViewLauncher,
    private val chatListFeature: AddressActionListener,
    private val deeplinkFeature: DeeplinkFeature,
    private val toastController: MessageChannels
) : PushMessageDecorator {

    /**
     * Both conditions are required: a non-empty orderId and a type of OPER_1 or CLI_CHAT. An
     * orderId of "0" still passes here, but onOrderAction rejects it later.
     */
    private fun isOrderAction(message: PushMessage): Boolean {
        return !message.orderId.isNullOrEmpty() &&
                listOf("OPER_1", "CLI_CHAT")
                    .contains(message.type)
    }

    /**
     * The result rests on isNonEmpty applied to a list reached through a nullable params.
     */
    private fun hasButtons(message: PushMessage): Boolean {
        return message.params?.buttons.isNonEmpty()
    }

    /**
     * Only reached after the pre-dispatch and order-action checks fail, so it matches a plain
     * server message that has an id but no server-defined buttons.
     */
    private fun isMessageWithActionButton(message: PushMessage): Boolean {
        return !hasButtons(message) && !message.serverMessageId.isNullOrEmpty()
    }

    private fun onOrderAction(message: PushMessage) {
        // calledHandlers is true for any non-empty id other than "0", whatever the type, because
        // the let block ends with true and the when result is discarded. For example, an id of "0"
        // or "" gives false and posts the missingOrderId toast.
        val calledHandlers = message.orderId
            ?.takeIf { it.isNotEmpty() && it != "0" }
            ?.let { orderId ->
                when (message.type) {
                    "OPER_1" -> {
                        chatListFeature.onAddressCopy(context, orderId)
                    }
                    "CLI_CHAT" -> {
                        // For CLI_CHAT the id is passed with a leading minus, so "42" becomes
                        // "-42".
                        chatListFeature.onAddressCopy(context, "-$orderId")
                    }
                    else -> null
                }
                true
            }
            ?: false

        if (!calledHandlers) {
            toastController.postInt(StringIds.missingOrderId)
        }
    }

    private fun onButtonClick(
        message: PushMessage,
        buttonIndex: Int
    ) {
        // Runs in appScope so the network call can outlive the dialog; any exception in the block
        // is only logged.
        appScope.launch {
            runCatching {
                // A negative index, missing params or no button at that index sends a response
                // with no button id and ends the coroutine early.
                val button = message.params?.takeIf { buttonIndex >= 0 }?.getButton(buttonIndex)
                    ?: run {
                        sendButtonResponse(message)
                        return@launch
                    }
                // A button without an id is reported as an empty string rather than null.
                sendButtonResponse(message, button.id ?: "")

                // The URI is used only when the button says it carries one; otherwise the
                // view-order path is tried.
                val uri = button.uri
                    ?.takeIf { button.withUri() }

                if (uri != null) {
                    openUriWithAction(uri, button.isOutsideLink())
                } else {
                    // The order screen opens only for view-order buttons whose orderId parses as a
                    // Long; a non-numeric id does nothing.
                    message.orderId
                        ?.takeIf { button.isViewOrder() }
                        ?.toLongOrNull()
                        ?.let { orderId ->
                            context.startActivity(
                                OrderDetailActivity.createIntent(
                                    context,
                                    "DIALOG",
                                    orderId.toLong()
                                ).addNewTaskFlag()
                            )
                        }
                }
            }.onFailure { Timber.e(it) }
        }
    }

    /**
     * Null type or order id are sent as empty strings.
     */
    private fun trackDriverAssignedPre(push: PushMessage) {
        val params = EventParams().apply {
            put("id", push.type.orEmpty())
            put("id_order", push.orderId.orEmpty())
        }
        analytics.logEventWithParams("sDriverAssignedPre", params)
    }

    /**
     * Suspends on getDeliveryId and hands its text, or an empty string on null, to
     * showResultToast.
     */
    private suspend fun sendButtonResponse(message: PushMessage, selectedButtonId: String? = null) {
        context.showResultToast {
            interactor.getDeliveryId(message, selectedButtonId).orEmpty()
        }
    }

    private fun showToastMessage(msg: String?) {
        // A null message from the server falls back to the default toast text.
        val messageText = msg ?: context.getString(StringIds.defaultToastMessage)
        toastController.postMessage(messageText)
    }

    /**
     * Positive action for DRV_PREDV1: loads the order and shows its message. Nothing happens
     * without a parsed order id.
     */
    private fun sendDriverPreDVResponse1(message: PushMessage) {
        appScope.launch {
            message.parsedOrderId
                ?.let { orderId ->
                    val msg = ordersInteractor.getOrderById(orderId.toLong()).message
                    showToastMessage(msg)
                    forceUpdateController.setLanlaNorProvider()
                    trackDriverAssignedPre(message)
                }
        }
    }

    /**
     * Positive action for other pre-dispatch types: cancels the order and shows the returned text.
     */
    private fun sendDriverPreDVResponse2(message: PushMessage) {
        appScope.launch {
            message.parsedOrderId
                ?.let { orderId ->
                    val msg = ordersInteractor.cancelOrder(orderId.toLong())
                    showToastMessage(msg)
                    forceUpdateController.setLanlaNorProvider()
                    trackDriverAssignedPre(message)
                }
        }
    }

    /**
     * Negative action for both pre-dispatch types; unlike the positive actions it logs no
     * analytics event.
     */
    private fun sendDriverPreMessageResponse(message: PushMessage) {
        appScope.launch {
            message.parsedOrderId
                ?.let { orderId ->
                    val msg = ordersInteractor.loadOrderInfo(orderId.toLong())
                    showToastMessage(msg)
                    forceUpdateController.setLanlaNorProvider()
                }
        }
    }

    /**
     * Reports the chosen button (empty id when none exists at that index), then calls
     * setLanlaNorProvider, then starts the driver service if one is bound, in that order inside
     * one coroutine.
     */
    private fun sendButtonResponseAndRetry(message: PushMessage, buttonIndex: Int) {
        appScope.launch {
            val buttonId: String = message.params?.getButtonId(buttonIndex) ?: ""
            sendButtonResponse(message, buttonId)
            forceUpdateController.setLanlaNorProvider()
            resolveDriverService()?.start()
        }
    }

    /**
     * Active names (with Act) carry the current screen name, or "0" when none is known; passive
     * names (with Pas) carry no params.
     */
    private fun getDriverPreAnalyticsEvents(): PushMessage.AnalyticsEvents {
        val screenName = currentScreenRepository.state.value ?: "0"
        val namedParams = EventParams.create("name", screenName)

        return PushMessage.AnalyticsEvents(
            if (AppState.isVibrationEnabled) "wPreGoAct" to namedParams else "wPreGoPas" to null,
            if (AppState.isVibrationEnabled) "bPreGoActOk" to namedParams else "bPreGoPasOk" to null,
            if (AppState.isVibrationEnabled) "bPreGoActNo" to namedParams else "bPreGoPasNo" to null
        )
    }

    /**
     * Only called from the pre-dispatch branch, so anything other than DRV_PREDV1 is treated as
     * DRV_PREDV2.
     */
    private fun getPositiveButtonListener(message: PushMessage): () -> Unit =
        when (message.type) {
            "DRV_PREDV1" -> ({ sendDriverPreDVResponse1(message) })
            else -> ({ sendDriverPreDVResponse2(message) })
        }

    private fun getPositiveButtonName(type: String?): String =
        when (type) {
            "DRV_PREDV1" -> context.getString(StringIds.preDv1PositiveButton)
            else -> context.getString(StringIds.preDvPositiveButton)
        }

    /**
     * A URI the deeplink feature handles is pinned to the app's own package; any other URI becomes
     * a dial intent. An exception from parsing or from startActivity, such as no matching
     * activity, switches to the browser for outside links or the in-app web view otherwise.
     */
    private fun openUriWithAction(uri: String, isOutsideLink: Boolean) {
        val openUrlResult = runCatching {
            val intent = Intent.parseUri(uri, 0)

            if (deeplinkFeature.canHandle(intent.data)) {
                intent.apply {
                    setPackage(AppConfig.config.platform)
                }
            } else {
                Intent(Intent.ACTION_DIAL, Uri.parse(uri))
            }.also {
                context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        openUrlResult.getOrElse {
            if (isOutsideLink) {
                context.openUrl(uri)
            } else {
                webFeature.open(context, uri, "", true, true)
            }
        }
    }

    private fun isDRVPreDVMessage(message: PushMessage): Boolean {
        return listOf("DRV_PREDV1", "DRV_PREDV2").contains(message.type)
    }

    private fun getButton(
        message: PushMessage,
        buttonIndex: Int
    ): PushMessage.Button? {
        // params is assumed non-null here; this is only called from the hasButtons branch. Returns
        // null when no server button exists at the index.
        return message.params!!.getButton(buttonIndex)
            ?.let {
                PushMessage.Button(it.label, { onButtonClick(message, buttonIndex) })
            }
    }

    override fun prepareButtons(message: PushMessage) {
        // Defaults are applied first so the later branches can use positiveButton with !!.
        message.title = message.title ?: context.getString(StringIds.defaultPushTitle)
        message.positiveButton = message.positiveButton ?: PushMessage.Button()

        val isDRVPredv = isDRVPreDVMessage(message)

        if (isDRVPredv) {
            // The text is passed through toSpecialSpannable and back to a plain String.
            message.message = message.message?.toSpecialSpannable()?.toString()
            message.positiveButton = PushMessage.Button(
                getPositiveButtonName(message.type),
                getPositiveButtonListener(message)
            )
            message.negativeButton = PushMessage.Button(
                context.getString(StringIds.preDvNegativeButton),
                { sendDriverPreMessageResponse(message) }
            )
        } else if (isOrderAction(message)) {
            // The positive button sends the response for button 0 and then copies the order
            // address.
            message.positiveButton = PushMessage.Button(
                context.getString(StringIds.orderActionPositiveButton),
                {
                    sendButtonResponseAndRetry(message, 0)
                    onOrderAction(message)
                }
            )
            message.negativeButton = PushMessage.Button(
                context.getString(StringIds.orderActionNegativeButton),
                { sendButtonResponseAndRetry(message, 1) }
            )
        } else if (isMessageWithActionButton(message)) {
            // Keeps any listener already set and runs it before reporting button 0.
            val listener = message.positiveButton!!.listener
            message.positiveButton!!.listener = {
                listener?.let { it() }
                sendButtonResponseAndRetry(message, 0)
            }
        } else if (hasButtons(message)) {
            // Server buttons 0, 1 and 2 map to positive, negative and neutral; a missing index
            // leaves the existing button untouched.
            getButton(message, 0)?.let { button ->
                message.positiveButton = button
            }
            getButton(message, 1)?.let { button ->
                message.negativeButton = button
            }
            getButton(message, 2)?.let { button ->
                message.neutralButton = button
            }
        } else {
            // Installs the default click handler only when no listener is already set.
            message.positiveButton!!.listener = message.positiveButton!!.listener
                ?: { onButtonClick(message, 0) }
        }

        // Pre-dispatch messages get fixed events and their listeners are not wrapped for tracking.
        if (isDRVPreDVMessage(message)) {
            message.analyticsEvents = getDriverPreAnalyticsEvents()
        } else {
            if (!message.isLocal) { // track action analytics
                message.analyticsEvents = universalMessageAnalytics.buildAnalyticsEvents(message)
                // Each existing listener is wrapped so that, after it runs, trackDialogueShown is
                // called with the button's index: 0 positive, 1 negative, 2 neutral. Buttons
                // without a listener are left as they are.
                if (message.positiveButton?.listener != null) {
                    val positive = message.positiveButton!!.listener
                    message.positiveButton!!.listener = {
                        positive?.let { it() }
                        universalMessageAnalytics.trackDialogueShown(message, 0)
                    }
                }
                if (message.negativeButton?.listener != null) {
                    val negative = message.negativeButton!!.listener
                    message.negativeButton!!.listener = {
                        negative?.let { it() }
                        universalMessageAnalytics.trackDialogueShown(message, 1)
                    }
                }
                if (message.neutralButton?.listener != null) {
                    val neutral = message.neutralButton!!.listener
                    message.neutralButton!!.listener = {
                        neutral?.let { it() }
                        universalMessageAnalytics.trackDialogueShown(message, 2)
                    }
                }
            }
        }
    }

    /**
     * Null when the service connection has no service, in which case nothing is started.
     */
    private fun resolveDriverService(): ServiceController? = applicationHolder.serviceConnection.getService()

    /**
     * Builds a handler for a given Context, so the handler can be created against different
     * Contexts.
     */
    interface PushMessageHandlerFactory {
        fun create(context: Context): PushMessageHandler
    }

}
