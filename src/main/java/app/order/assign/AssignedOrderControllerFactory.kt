/*
 * Builds AssignedOrderController instances from a coroutine scope and an OrderFullInfo, taking the
 * remaining dependencies from injected Providers. The instance method resolves each Provider with
 * get() at call time and hands the results to the companion's createController. That method calls
 * the controller constructor and wraps the EventTracker in Analytics. The companion's create
 * builds the factory itself from the six Providers.
 */
package app.order.assign

import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider
import analytics.Analytics
import analytics.EventTracker
import app.handlers.MessageChannels
import app.order.detail.PriceDetailsCache
import app.provider2.DefaultArrivalTimeCalculator
import app.push.OrderCancelRepository
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.order.assign.AssignedOrderController
import com.priravik.remote.dto.order.OrderFullInfo

/**
 * Holds Providers rather than instances, so no dependency is resolved until a controller is
 * requested.
 */
class AssignedOrderControllerFactory(
    private val orderActionsInvoker: Provider<OrderActionsInvoker>,
    private val cancelOrderInteractor: Provider<OrderCancelRepository>,
    private val analytics: Provider<EventTracker>,
    private val priceDetailsRepository: Provider<PriceDetailsCache>,
    private val toastController: Provider<MessageChannels>,
    private val getArrivalTime: Provider<DefaultArrivalTimeCalculator>
) {

    fun createController(
        scope: CoroutineScope,
        _orderInfo: OrderFullInfo
    ): AssignedOrderController {
        // Every call invokes get() on all six Providers again, so each controller receives
        // whatever the Providers yield at that moment.
        return createController(
            scope = scope,
            _orderInfo = _orderInfo,
            orderActionsInvoker = orderActionsInvoker.get(),
            cancelOrderInteractor = cancelOrderInteractor.get(),
            analytics = analytics.get(),
            priceDetailsRepository = priceDetailsRepository.get(),
            toastController = toastController.get(),
            getArrivalTime = getArrivalTime.get()
        )
    }

    companion object {
        /**
         * JvmStatic lets Java code call create directly on the class without going through
         * Companion.
         */
        @JvmStatic
        fun create(
            orderActionsInvoker: Provider<OrderActionsInvoker>,
            cancelOrderInteractor: Provider<OrderCancelRepository>,
            analytics: Provider<EventTracker>,
            priceDetailsRepository: Provider<PriceDetailsCache>,
            toastController: Provider<MessageChannels>,
            getArrivalTime: Provider<DefaultArrivalTimeCalculator>
        ): AssignedOrderControllerFactory {
            return AssignedOrderControllerFactory(
                orderActionsInvoker = orderActionsInvoker,
                cancelOrderInteractor = cancelOrderInteractor,
                analytics = analytics,
                priceDetailsRepository = priceDetailsRepository,
                toastController = toastController,
                getArrivalTime = getArrivalTime
            )
        }

        /**
         * Takes already resolved dependencies, so a caller holding instances can build a
         * controller without any Provider.
         */
        fun createController(
            scope: CoroutineScope,
            _orderInfo: OrderFullInfo,
            orderActionsInvoker: OrderActionsInvoker,
            cancelOrderInteractor: OrderCancelRepository,
            analytics: EventTracker,
            priceDetailsRepository: PriceDetailsCache,
            toastController: MessageChannels,
            getArrivalTime: DefaultArrivalTimeCalculator
        ): AssignedOrderController {
            // A new Analytics wrapper around the EventTracker is created for each controller
            // built.
            return AssignedOrderController(
                scope = scope,
                _orderInfo = _orderInfo,
                orderActionsInvoker = orderActionsInvoker,
                cancelOrderInteractor = cancelOrderInteractor,
                analytics = Analytics(analytics),
                priceDetailsRepository = priceDetailsRepository,
                toastController = toastController,
                getArrivalTime = getArrivalTime
            )
        }
    }
}
