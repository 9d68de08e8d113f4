package app.notifications.offer

import di.Provider
import inject.Factory
import analytics.EventTracker
import app.driver.location.SoundManager
import app.handlers.MessageChannels
import app.jobs.CoroutineScope
import app.push.IntercityOrderInteractor
import com.priravik.driver.feature.notifications.PushNotificationBuilder

class OrderOfferPushHandlerFactory(
    private val notificationManager: Provider<PushNotificationBuilder>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val appScope: Provider<CoroutineScope>,
    private val analytics: Provider<EventTracker>,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val toastController: Provider<MessageChannels>
) : Factory<OrderOfferPushHandler> {
    
    /**
     * Each call resolves every provider again. SoundManager is the exception: its provider is
     * passed unresolved, so the handler looks it up on each use.
     */
    override fun get(): OrderOfferPushHandler {
        return newHandler(
            notificationManager.get(),
            ordersInteractor.get(),
            appScope.get(),
            analytics.get(),
            soundsControllerProvider,
            toastController.get()
        )
    }

    companion object {
        @JvmStatic
        fun newFactory(
            notificationManager: Provider<PushNotificationBuilder>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            appScope: Provider<CoroutineScope>,
            analytics: Provider<EventTracker>,
            soundsControllerProvider: Provider<SoundManager>,
            toastController: Provider<MessageChannels>
        ): OrderOfferPushHandlerFactory {
            return OrderOfferPushHandlerFactory(
                notificationManager,
                ordersInteractor,
                appScope,
                analytics,
                soundsControllerProvider,
                toastController
            )
        }

        /**
         * Builds a handler from already resolved dependencies. The SoundManager provider is still
         * passed through unresolved.
         */
        fun newHandler(
            notificationManager: PushNotificationBuilder,
            ordersInteractor: IntercityOrderInteractor,
            appScope: CoroutineScope,
            analytics: EventTracker,
            soundsControllerProvider: Provider<SoundManager>,
            toastController: MessageChannels
        ): OrderOfferPushHandler {
            return OrderOfferPushHandler(
                notificationManager,
                ordersInteractor,
                appScope,
                analytics,
                soundsControllerProvider,
                toastController
            )
        }
    }
}
