/*
 * Builds PushMessageHandler objects from three per-call arguments plus eight dependencies held as
 * javax.inject providers. The instance createHandler calls get() on every provider at the moment
 * of the call. It then hands everything to the companion's createHandler, which invokes the
 * PushMessageHandler constructor. The companion create only stores the providers, so nothing is
 * resolved until a handler is requested.
 */
package app.push2

import app.notifications.offer.PushesFeature
import app.push.IntercityOrderInteractor
import app.push.PushMessageInteractor
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.service.DriverService
import javax.inject.Provider

class MessageHandlerFactory(
    private val deleteController: Provider<PushDeleteHandler>,
    private val ignoreController: Provider<PushNotificationFilter>,
    private val notificationManager: Provider<PushNotificationBuilder>,
    private val messagesInteractor: Provider<PushMessageInteractor>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val pushesFeature: Provider<PushesFeature>,
    private val pushSoundController: Provider<VoiceMessagePlayer>,
    private val pushMessagesDismisser: Provider<PushNotificationFilter>,
) {

    companion object Creator {

        /**
         * JvmStatic exposes create as a static method on MessageHandlerFactory for Java callers.
         */
        @JvmStatic
        fun create(
            deleteController: Provider<PushDeleteHandler>,
            ignoreController: Provider<PushNotificationFilter>,
            notificationManager: Provider<PushNotificationBuilder>,
            messagesInteractor: Provider<PushMessageInteractor>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            pushesFeature: Provider<PushesFeature>,
            pushSoundController: Provider<VoiceMessagePlayer>,
            pushMessagesDismisser: Provider<PushNotificationFilter>
        ): MessageHandlerFactory {
            return MessageHandlerFactory(
                deleteController,
                ignoreController,
                notificationManager,
                messagesInteractor,
                ordersInteractor,
                pushesFeature,
                pushSoundController,
                pushMessagesDismisser,
            )
        }

        fun createHandler(
            driverService: DriverService,
            orderActionsController: OrderPushHandler,
            showTypeController: PushNotifier,
            deleteController: PushDeleteHandler,
            ignoreController: PushNotificationFilter,
            notificationManager: PushNotificationBuilder,
            messagesInteractor: PushMessageInteractor,
            ordersInteractor: IntercityOrderInteractor,
            pushesFeature: PushesFeature,
            pushSoundController: VoiceMessagePlayer,
            pushMessagesDismisser: PushNotificationFilter,
        ): PushMessageHandler {
            // All eleven values are passed by position, so this order must match the
            // PushMessageHandler constructor. ignoreController and pushMessagesDismisser are both
            // PushNotificationFilter, so swapping them would still compile.
            return PushMessageHandler(
                driverService,
                orderActionsController,
                showTypeController,
                deleteController,
                ignoreController,
                notificationManager,
                messagesInteractor,
                ordersInteractor,
                pushesFeature,
                pushSoundController,
                pushMessagesDismisser,
            )
        }
    }

    /**
     * Each call yields a new PushMessageHandler. Because get() runs anew every time, whether its
     * eight dependencies are shared with earlier handlers depends on how the providers are bound.
     */
    fun createHandler(
        driverService: DriverService,
        orderActionsController: OrderPushHandler,
        showTypeController: PushNotifier,
    ): PushMessageHandler {
        // Arguments are evaluated left to right, so the providers are resolved in field order. A
        // failing get() stops the call before any handler is constructed.
        return createHandler(
            driverService,
            orderActionsController,
            showTypeController,
            deleteController.get(),
            ignoreController.get(),
            notificationManager.get(),
            messagesInteractor.get(),
            ordersInteractor.get(),
            pushesFeature.get(),
            pushSoundController.get(),
            pushMessagesDismisser.get(),
        )
    }
}
