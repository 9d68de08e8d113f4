/*
 * Builds CancelOrderViewModel instances by combining per-screen arguments with nine injected
 * dependencies. The arguments are order id, number, source tab, and the fast-cancel and next-order
 * flags. The class holds only Providers, and createPresenter resolves each one at call time. It
 * then hands everything to the static companion overload, which calls the view model constructor.
 * The companion's create builds the factory from the same nine providers. A new view model
 * dependency has to be added in the same position in the constructor, in create and in both
 * createPresenter overloads.
 */
package cancelorder

import air.OrderInfoStore
import analytics.EventTracker
import app.driver.model.OrderTab
import app.ordertimer2.TimerLauncher
import app.push.IntercityOrderInteractor
import app.push.OrderCancelRepository
import app.lanlanor.PushEvents
import com.quararo.cancel_order.CancelOrderViewModel
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import nextorder.NextOrderCache
import javax.inject.Provider

/**
 * Holds Providers rather than instances, so nothing is resolved until a presenter is requested.
 */
class CancelOrderFactory(
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val notificationManager: Provider<PushNotificationBuilder>,
    private val analyticsApi: Provider<EventTracker>,
    private val cancelOrderInteractor: Provider<OrderCancelRepository>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val analytics: Provider<CancelOrderAnalytics>,
    private val appEvent: Provider<PushEvents>,
    private val autoCancelTimerRemover: Provider<TimerLauncher>,
    private val nextOrderRepository: Provider<NextOrderCache>
) {

    /**
     * Each call resolves every provider again. Whether that yields new or shared objects depends
     * on how each Provider is scoped.
     */
    fun createPresenter(
        orderId: Long,
        orderNumber: String?,
        orderSource: OrderTab?,
        fastCancel: Boolean,
        isNext: Boolean
    ): CancelOrderViewModel {
        // Provider values are passed in the same order as the constructor fields, which matches
        // the companion overload's parameter list.
        return createPresenter(
            orderId,
            orderNumber,
            orderSource,
            fastCancel,
            isNext,
            currentOrderRepository.get(),
            notificationManager.get(),
            analyticsApi.get(),
            cancelOrderInteractor.get(),
            ordersInteractor.get(),
            analytics.get(),
            appEvent.get(),
            autoCancelTimerRemover.get(),
            nextOrderRepository.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            currentOrderRepository: Provider<OrderInfoStore>,
            notificationManager: Provider<PushNotificationBuilder>,
            analyticsApi: Provider<EventTracker>,
            cancelOrderInteractor: Provider<OrderCancelRepository>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            analytics: Provider<CancelOrderAnalytics>,
            appEvent: Provider<PushEvents>,
            autoCancelTimerRemover: Provider<TimerLauncher>,
            nextOrderRepository: Provider<NextOrderCache>
        ): CancelOrderFactory {
            return CancelOrderFactory(
                currentOrderRepository,
                notificationManager,
                analyticsApi,
                cancelOrderInteractor,
                ordersInteractor,
                analytics,
                appEvent,
                autoCancelTimerRemover,
                nextOrderRepository
            )
        }

        /**
         * Argument order must match the CancelOrderViewModel constructor exactly. Swapping two
         * parameters of the same type, such as the Booleans fastCancel and isNext, would still
         * compile.
         */
        fun createPresenter(
            orderId: Long,
            orderNumber: String?,
            orderSource: OrderTab?,
            fastCancel: Boolean,
            isNext: Boolean,
            currentOrderRepository: OrderInfoStore,
            notificationManager: PushNotificationBuilder,
            analyticsApi: EventTracker,
            cancelOrderInteractor: OrderCancelRepository,
            ordersInteractor: IntercityOrderInteractor,
            analytics: CancelOrderAnalytics,
            appEvent: PushEvents,
            autoCancelTimerRemover: TimerLauncher,
            nextOrderRepository: NextOrderCache
        ): CancelOrderViewModel {
            return CancelOrderViewModel(
                orderId,
                orderNumber,
                orderSource,
                fastCancel,
                isNext,
                currentOrderRepository,
                notificationManager,
                analyticsApi,
                cancelOrderInteractor,
                ordersInteractor,
                analytics,
                appEvent,
                autoCancelTimerRemover,
                nextOrderRepository
            )
        }
    }
}
