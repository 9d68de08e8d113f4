package app.order.assign

import kotlinx.coroutines.CoroutineScope
import Ti.a_2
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
 * Builds one AssignedOrderController per order. It holds wrappers around its six collaborators
 * rather than the collaborators themselves.
 */
class AssignedOrderControllerFactory(
    private val orderActionsInvoker: a_2<OrderActionsInvoker>,
    private val cancelOrderInteractor: a_2<OrderCancelRepository>,
    private val analytics: a_2<EventTracker>,
    private val priceDetailsRepository: a_2<PriceDetailsCache>,
    private val toastController: a_2<MessageChannels>,
    private val getArrivalTime: a_2<DefaultArrivalTimeCalculator>
) {

    fun createController(
        scope: CoroutineScope,
        _orderInfo: OrderFullInfo
    ): AssignedOrderController {
        // get() runs on each wrapper at every call, so collaborators are obtained only when a
        // controller is requested, not when the factory is built.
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
        @JvmStatic
        fun create(
            orderActionsInvoker: a_2<OrderActionsInvoker>,
            cancelOrderInteractor: a_2<OrderCancelRepository>,
            analytics: a_2<EventTracker>,
            priceDetailsRepository: a_2<PriceDetailsCache>,
            toastController: a_2<MessageChannels>,
            getArrivalTime: a_2<DefaultArrivalTimeCalculator>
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
