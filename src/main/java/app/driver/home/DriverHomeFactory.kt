package app.driver.home

import air.DriverStateUseCase
import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.EventTracker
import app.driver.orders.ObserveOrdersRecommendation
import app.driver.orders.ObserveRequestedOrdersWithMemory
import app.main.ActivationFlowUseCase
import app.settings4.LocalFlowSource

/**
 * Each dependency arrives wrapped in Ti.a_2 and is unwrapped with get() only when a view model is
 * built.
 */
class DriverHomeFactory(
    private val autoAssignRepository: Ti.a_2<DriverStateUseCase>,
    private val analytics: Ti.a_2<EventTracker>,
    private val observeOrdersRecommendation: Ti.a_2<ObserveRequestedOrdersWithMemory>,
    private val currentOrderRepository: Ti.a_2<OrderInfoStore>,
    private val currentDriverStatusRepository: Ti.a_2<DriverStatusRepository>,
    private val getSystemNotificationsFlow: Ti.a_2<LocalFlowSource>,
    private val observeIsEnabledOrdersRecommendation: Ti.a_2<ObserveOrdersRecommendation>,
    private val observeInLineInfo: Ti.a_2<ActivationFlowUseCase>,
) : gh.d_2<OrdersRecommendationViewModel> {

    /**
     * Every call unwraps all handles again and builds a fresh OrdersRecommendationViewModel;
     * nothing is cached here.
     */
    override fun get(): OrdersRecommendationViewModel {
        // Parameter names do not follow their types (observeOrdersRecommendation carries
        // ObserveRequestedOrdersWithMemory), so check types when rewiring.
        return createHome(
            autoAssignRepository = autoAssignRepository.get(),
            analytics = analytics.get(),
            observeOrdersRecommendation = observeOrdersRecommendation.get(),
            currentOrderRepository = currentOrderRepository.get(),
            currentDriverStatusRepository = currentDriverStatusRepository.get(),
            getSystemNotificationsFlow = getSystemNotificationsFlow.get(),
            observeIsEnabledOrdersRecommendation = observeIsEnabledOrdersRecommendation.get(),
            observeInLineInfo = observeInLineInfo.get()
        )
    }

    companion object {
        /**
         * Lets Java callers use DriverHomeFactory.createFactory(...) directly, without going
         * through Companion.
         */
        @JvmStatic
        fun createFactory(
            autoAssignRepository: Ti.a_2<DriverStateUseCase>,
            analytics: Ti.a_2<EventTracker>,
            observeOrdersRecommendation: Ti.a_2<ObserveRequestedOrdersWithMemory>,
            currentOrderRepository: Ti.a_2<OrderInfoStore>,
            currentDriverStatusRepository: Ti.a_2<DriverStatusRepository>,
            getSystemNotificationsFlow: Ti.a_2<LocalFlowSource>,
            observeIsEnabledOrdersRecommendation: Ti.a_2<ObserveOrdersRecommendation>,
            observeInLineInfo: Ti.a_2<ActivationFlowUseCase>,
        ): DriverHomeFactory {
            // Only stores the handles; none of them is unwrapped until get() runs.
            return DriverHomeFactory(
                autoAssignRepository = autoAssignRepository,
                analytics = analytics,
                observeOrdersRecommendation = observeOrdersRecommendation,
                currentOrderRepository = currentOrderRepository,
                currentDriverStatusRepository = currentDriverStatusRepository,
                getSystemNotificationsFlow = getSystemNotificationsFlow,
                observeIsEnabledOrdersRecommendation = observeIsEnabledOrdersRecommendation,
                observeInLineInfo = observeInLineInfo,
            )
        }

        /**
         * Takes already resolved instances, so a view model can be built without a factory.
         */
        fun createHome(
            autoAssignRepository: DriverStateUseCase,
            analytics: EventTracker,
            observeOrdersRecommendation: ObserveRequestedOrdersWithMemory,
            currentOrderRepository: OrderInfoStore,
            currentDriverStatusRepository: DriverStatusRepository,
            getSystemNotificationsFlow: LocalFlowSource,
            observeIsEnabledOrdersRecommendation: ObserveOrdersRecommendation,
            observeInLineInfo: ActivationFlowUseCase,
        ): OrdersRecommendationViewModel {
            return OrdersRecommendationViewModel(
                autoAssignRepository = autoAssignRepository,
                analytics = analytics,
                observeOrdersRecommendation = observeOrdersRecommendation,
                currentOrderRepository = currentOrderRepository,
                currentDriverStatusRepository = currentDriverStatusRepository,
                getSystemNotificationsFlow = getSystemNotificationsFlow,
                observeIsEnabledOrdersRecommendation = observeIsEnabledOrdersRecommendation,
                observeInLineInfo = observeInLineInfo
            )
        }
    }
}
