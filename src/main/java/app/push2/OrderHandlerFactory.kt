/*
 * Builds an OrderPushHandler for a given DriverService from injected Providers. createHandler
 * resolves every Provider at call time except SoundManager, which is passed on as a Provider for
 * the handler to resolve itself. The companion offers two paths: create builds the factory from
 * Providers, and createHandler assembles a handler directly from instances that are already
 * resolved.
 */
package app.push2

import javax.inject.Provider
import app.driver.location.SoundManager
import app.order.assign.DisplayTypeAssignedOrderRepository
import app.push.IntercityOrderInteractor
import analytics.EventTracker
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.service.DriverService
import featureflags.PelteDorFlag
import overlay.window.OverlayButtonController

/**
 * Stores Providers instead of instances, so each dependency is resolved only when a handler is
 * created.
 */
class OrderHandlerFactory(
    private val notificationManager: Provider<PushNotificationBuilder>,
    private val interactor: Provider<IntercityOrderInteractor>,
    private val bubblesManager: Provider<OverlayButtonController>,
    private val analytics: Provider<EventTracker>,
    private val orderHeadsUpManager: Provider<OfferNotificationManager>,
    private val pelteDorFlag: Provider<PelteDorFlag>,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val displayTypeAssignedOrderRepository: Provider<DisplayTypeAssignedOrderRepository>
) {

    /**
     * Each call calls get on every Provider, so whether two handlers share a dependency depends on
     * how that Provider is scoped.
     */
    fun createHandler(driverService: DriverService): OrderPushHandler {
        return createHandler(
            driverService,
            notificationManager.get(),
            interactor.get(),
            bubblesManager.get(),
            analytics.get(),
            orderHeadsUpManager.get(),
            pelteDorFlag.get(),
            soundsControllerProvider,
            displayTypeAssignedOrderRepository.get()
        )
    }

    /**
     * Static helpers that mirror the constructor and the instance method.
     */
    companion object {

        /**
         * Passes the Providers straight to the constructor without resolving any of them.
         */
        @JvmStatic
        fun create(
            notificationManager: Provider<PushNotificationBuilder>,
            interactor: Provider<IntercityOrderInteractor>,
            bubblesManager: Provider<OverlayButtonController>,
            analytics: Provider<EventTracker>,
            orderHeadsUpManager: Provider<OfferNotificationManager>,
            pelteDorFlag: Provider<PelteDorFlag>,
            soundsControllerProvider: Provider<SoundManager>,
            displayTypeAssignedOrderRepository: Provider<DisplayTypeAssignedOrderRepository>
        ): OrderHandlerFactory {
            return OrderHandlerFactory(
                notificationManager,
                interactor,
                bubblesManager,
                analytics,
                orderHeadsUpManager,
                pelteDorFlag,
                soundsControllerProvider,
                displayTypeAssignedOrderRepository
            )
        }

        /**
         * Assembles the handler from resolved instances, with named arguments matching each
         * parameter to its handler field. soundsControllerProvider stays a Provider here as well.
         */
        fun createHandler(
            driverService: DriverService,
            notificationManager: PushNotificationBuilder,
            interactor: IntercityOrderInteractor,
            bubblesManager: OverlayButtonController,
            analytics: EventTracker,
            orderHeadsUpManager: OfferNotificationManager,
            pelteDorFlag: PelteDorFlag,
            soundsControllerProvider: Provider<SoundManager>,
            displayTypeAssignedOrderRepository: DisplayTypeAssignedOrderRepository
        ): OrderPushHandler {
            return OrderPushHandler(
                driverService = driverService,
                notificationManager = notificationManager,
                interactor = interactor,
                bubblesManager = bubblesManager,
                analytics = analytics,
                orderHeadsUpManager = orderHeadsUpManager,
                pelteDorFlag = pelteDorFlag,
                soundsControllerProvider = soundsControllerProvider,
                displayTypeAssignedOrderRepository = displayTypeAssignedOrderRepository
            )
        }
    }
}
