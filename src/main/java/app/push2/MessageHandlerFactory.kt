package app.push2

import app.notifications.offer.PushesFeature
import app.push.IntercityOrderInteractor
import app.push.PushMessageInteractor
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.service.DriverService

/**
 * Holds only the eight shared dependencies; the service and the two controllers differ per handler
 * and are supplied to createHandler on each call.
 */
class MessageHandlerFactory(
    private val deleteController: Ti.a_2<PushDeleteHandler>,
    private val ignoreController: Ti.a_2<PushNotificationFilter>,
    private val notificationManager: Ti.a_2<PushNotificationBuilder>,
    private val messagesInteractor: Ti.a_2<PushMessageInteractor>,
    private val ordersInteractor: Ti.a_2<IntercityOrderInteractor>,
    private val pushesFeature: Ti.a_2<PushesFeature>,
    private val pushSoundController: Ti.a_2<VoiceMessagePlayer>,
    private val pushMessagesDismisser: Ti.a_2<PushNotificationFilter>,
) {

    companion object Creator {

        /**
         * JvmStatic lets Java callers write MessageHandlerFactory.create(...) without going
         * through the Creator object.
         */
        @JvmStatic
        fun create(
            deleteController: Ti.a_2<PushDeleteHandler>,
            ignoreController: Ti.a_2<PushNotificationFilter>,
            notificationManager: Ti.a_2<PushNotificationBuilder>,
            messagesInteractor: Ti.a_2<PushMessageInteractor>,
            ordersInteractor: Ti.a_2<IntercityOrderInteractor>,
            pushesFeature: Ti.a_2<PushesFeature>,
            pushSoundController: Ti.a_2<VoiceMessagePlayer>,
            pushMessagesDismisser: Ti.a_2<PushNotificationFilter>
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

        /**
         * Takes every dependency already resolved and passes all eleven by position, so the order
         * must match the MessageHandler constructor.
         */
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
     * Each call resolves the eight held wrappers again and builds a fresh MessageHandler; the
     * three caller arguments always come first.
     */
    fun createHandler(
        driverService: DriverService,
        orderActionsController: OrderPushHandler,
        showTypeController: PushNotifier,
    ): PushMessageHandler {
        // With eleven arguments this resolves to the companion overload, not to this
        // three-parameter member, so there is no recursion.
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
