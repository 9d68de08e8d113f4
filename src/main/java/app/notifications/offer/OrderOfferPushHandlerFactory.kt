/*
 * Builds OrderOfferPushHandler instances from providers, resolving dependencies only when get() is
 * called. The constructor and newFactory produce the same factory, and get() delegates the actual
 * construction to newHandler.
 */
package app.notifications.offer

import dagger.internal.Factory
import analytics.EventTracker
import app.driver.location.SoundManager
import app.handlers.MessageChannels
import kotlinx.coroutines.CoroutineScope
import app.push.IntercityOrderInteractor
import com.priravik.driver.feature.notifications.PushNotificationBuilder

class OrderOfferPushHandlerFactory(
    private val notificationManager: dagger.internal.Factory<PushNotificationBuilder>,
    private val ordersInteractor: dagger.internal.Factory<IntercityOrderInteractor>,
    private val appScope: dagger.internal.Factory<CoroutineScope>,
    private val analytics: dagger.internal.Factory<EventTracker>,
    private val soundsControllerProvider: dagger.internal.Factory<SoundManager>,
    private val toastController: dagger.internal.Factory<MessageChannels>
) : Factory<OrderOfferPushHandler> {
    
    /**
     * Each dependency is resolved from its provider at this call, except the sound manager. That
     * provider is handed over as is, so the handler resolves it each time it plays or stops a
     * sound.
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
        /**
         * Static entry point that is equivalent to calling the constructor with the same six
         * providers.
         */
        @JvmStatic
        fun newFactory(
            notificationManager: dagger.internal.Factory<PushNotificationBuilder>,
            ordersInteractor: dagger.internal.Factory<IntercityOrderInteractor>,
            appScope: dagger.internal.Factory<CoroutineScope>,
            analytics: dagger.internal.Factory<EventTracker>,
            soundsControllerProvider: dagger.internal.Factory<SoundManager>,
            toastController: dagger.internal.Factory<MessageChannels>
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
         * Builds a handler from already-resolved dependencies. Only the sound manager arrives as a
         * provider, which is what the handler's constructor expects.
         */
        fun newHandler(
            notificationManager: PushNotificationBuilder,
            ordersInteractor: IntercityOrderInteractor,
            appScope: CoroutineScope,
            analytics: EventTracker,
            soundsControllerProvider: dagger.internal.Factory<SoundManager>,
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
