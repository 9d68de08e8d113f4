/*
 * Builds local PushMessage objects, each with its own fixed id, whose text comes from a lazily
 * created localized context. Button listeners act on shared AppState. The order-related listeners
 * run only when runIfOrderActive finds a current order id, and the panic listener records the
 * alarm id and forwards it to panicMapFeature. Two of the messages attach analytics event names,
 * and their show event carries the current screen name.
 */
package app.push2

import analytics.EventParams
import android.content.Context
import app.AppState
import app.driver2.LocaleContextHelper.createLocalizedContext
import app.handlers.MessageChannels
import app.order.actions.DriveActionController
import app.resources3.StringIds
import app.scheduler.CommandScheduler
import app.state.CurrentNameHolder
import com.quararo.chat_list.AddressActionListener
import com.priravik.driver.data.DriverHelper
import com.priravik.driver.feature.commandinvoker.command.common.request.ToastRequestCommand
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageParams
import app.complete_order.CompleteOrderFeature

class PushMessageFactory(
    private val appContext: Context,
    private val commandInvoker: CommandScheduler,
    private val currentScreenRepository: CurrentNameHolder,
    private val driveActionController: DriveActionController,
    private val panicMapFeature: AddressActionListener,
    private val completeOrderFeature: CompleteOrderFeature,
    private val toastController: MessageChannels,
) {

    /**
     * Created on the first string lookup and reused by every later message. Kotlin's default lazy
     * mode is synchronized, so concurrent first calls build it only once.
     */
    private val lazyContext = lazy {
        createLocalizedContext(appContext)
    }

    /** Handles the positive action of a panic push for the given panic id */
    private fun handlePushAction(context: Context, action: String) {
        // With an empty panic id nothing is saved, no toast is scheduled and panicMapFeature is
        // not called.
        if (action.isEmpty()) {
            return
        }
        // Preferences are written only when the id changes, so repeating the same panic id
        // performs no write.
        if (AppState.alarmId != action) {
            AppState.saveAlarmId(DriverHelper.getPreferences(context), action)
        }
        if (AppState.paymentNote == "EMPTY") {
            commandInvoker.scheduleWithMode(ToastRequestCommand("Pause"))
        }
        panicMapFeature.onAddressAction(context, action)
    }

    /**
     * Runs [function] only if there is a current order, shows a toast otherwise
     */
    private fun runIfOrderActive(function: () -> Unit) {
        val currentOrderId = AppState.currentOrderId
        // An order counts as active only if its id is non-empty and not "0". For example, "" and
        // "0" both post StringIds.noActiveOrder, while "42" runs function.
        if (currentOrderId.isNotEmpty() && AppState.currentOrderId != "0") {
            function()
            return
        } else {
            toastController.postInt(StringIds.noActiveOrder)
            return
        }
    }

    private fun getLazyContext(): Context {
        return lazyContext.value
    }

    private fun buildScreenAnalyticsParam(): EventParams {
        // A null screen state falls back to "0", so the name parameter is always present.
        val screenName: String = currentScreenRepository.state.value ?: "0"
        return EventParams.of("name", screenName)
    }

    fun createAssignedOrderPush(orderId: String): PushMessage {
        return PushMessage(
            id = 1000001,
            message = getLazyContext().getString(StringIds.assignedOrder),
            orderId = orderId,
            type = "_ASSIGNED_ORDER",
            params = PushMessageParams().apply {
                // Only this message gets a params object and an orderId; the other builders leave
                // both at PushMessage's defaults.
                ttl = 20
            },
            isLocal = true
        )
    }

    fun createCancelOrderPush(): PushMessage {
        return PushMessage(
            id = 1000003,
            message = getLazyContext().getString(StringIds.rodeMessage),
            isLocal = true
        ).apply {
            positiveButton = PushMessage.Button(
                title = getLazyContext().getString(StringIds.buttonOk),
            )
            negativeButton = PushMessage.Button(
                title = getLazyContext().getString(StringIds.buttonNo),
                listener = {
                    runIfOrderActive {
                        // Opens the complete-order flow with appContext rather than the localized
                        // context and wakes the screen.
                        completeOrderFeature.openCompleteOrder(appContext, wakeUpScreen = true, isOfferProblem = false)
                    }
                }
            )
            // buildScreenAnalyticsParam runs while the message is built, so the screen name
            // reflects the screen at creation time, not when the message is shown.
            analyticsEvents = PushMessage.AnalyticsEvents(
                onShow = "wRode" to buildScreenAnalyticsParam(),
                onPositive = "bOkRode" to null,
                onNegative = "bNoRode" to null,
            )
        }
    }

    fun createPanicPush(text: String?, panicId: String): PushMessage {
        return PushMessage(
            id = 1000008,
            message = text,
            isLocal = true
        ).apply {
            title = getLazyContext().getString(StringIds.panicTitle)
            // The panic id is captured in the listener and applied through handlePushAction only
            // when OK is tapped; the No button has no listener.
            positiveButton = PushMessage.Button(
                title = getLazyContext().getString(StringIds.buttonOk),
                listener = {
                    handlePushAction(appContext, panicId)
                }
            )
            negativeButton = PushMessage.Button(
                title = getLazyContext().getString(StringIds.buttonNo)
            )
        }
    }

    fun createGoRodePush(): PushMessage {
        return PushMessage(
            id = 1000002,
            message = getLazyContext().getString(StringIds.goRodeMessage),
            isLocal = true
        ).apply {
            positiveButton = PushMessage.Button(
                title = getLazyContext().getString(StringIds.buttonOk),
                listener = {
                    runIfOrderActive {
                        // Driving starts only when runIfOrderActive finds a current order;
                        // otherwise the user sees the no-active-order toast.
                        driveActionController.startDrive()
                    }
                })
            negativeButton = PushMessage.Button(
                title = getLazyContext().getString(StringIds.buttonNo)
            )
            analyticsEvents = PushMessage.AnalyticsEvents(
                onShow = "wGoRode" to buildScreenAnalyticsParam(),
                onPositive = "bOkGoRode" to null,
                onNegative = "bNoGoRode" to null,
            )
        }
    }
}
