/*
 * Builds OrdersRecommendationViewModel instances from injected Provider wrappers. The factory
 * stores eight providers; get() resolves each one and hands the results to createHome, which calls
 * the view model constructor with the same named arguments. createFactory is the static entry
 * point: it wraps the providers into a factory without resolving any of them, so no dependency is
 * obtained until get() runs. Each get() call builds a new view model.
 */
package app.driver.home

import air.DriverStateUseCase
import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.EventTracker
import app.driver.orders.ObserveOrdersRecommendation
import app.driver.orders.ObserveRequestedOrdersWithMemory
import app.main.ActivationFlowUseCase
import app.settings4.LocalFlowSource
import javax.inject.Provider
import dagger.internal.Factory

/**
 * Each dependency arrives wrapped in Provider and is unwrapped with get() only when a view model is
 * built.
 */
class DriverHomeFactory(
    private val autoAssignRepository: Provider<DriverStateUseCase>,
    private val analytics: Provider<EventTracker>,
    private val observeOrdersRecommendation: Provider<ObserveRequestedOrdersWithMemory>,
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val currentDriverStatusRepository: Provider<DriverStatusRepository>,
    private val getSystemNotificationsFlow: Provider<LocalFlowSource>,
    private val observeIsEnabledOrdersRecommendation: Provider<ObserveOrdersRecommendation>,
    private val observeInLineInfo: Provider<ActivationFlowUseCase>,
) : Factory<OrdersRecommendationViewModel> {

    /**
     * Resolves all eight providers on every call, so each returned view model is a new object;
     * whether its dependencies are new or shared is decided by each Provider's own scope.
     */
    override fun get(): OrdersRecommendationViewModel {
        // Named arguments tie each resolved value to its parameter, and the providers are resolved
        // in the order written here, top to bottom.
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

    /**
     * Holds the construction helpers so they can be called without a factory instance.
     */
    companion object {
        /**
         * JvmStatic exposes createFactory to Java callers as a static method on DriverHomeFactory,
         * not only through the Companion object.
         */
        @JvmStatic
        fun createFactory(
            autoAssignRepository: Provider<DriverStateUseCase>,
            analytics: Provider<EventTracker>,
            observeOrdersRecommendation: Provider<ObserveRequestedOrdersWithMemory>,
            currentOrderRepository: Provider<OrderInfoStore>,
            currentDriverStatusRepository: Provider<DriverStatusRepository>,
            getSystemNotificationsFlow: Provider<LocalFlowSource>,
            observeIsEnabledOrdersRecommendation: Provider<ObserveOrdersRecommendation>,
            observeInLineInfo: Provider<ActivationFlowUseCase>,
        ): DriverHomeFactory {
            // Providers are passed through unresolved; nothing is fetched here, only when get() is
            // later called on the returned factory.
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
         * Takes already-resolved instances and builds the view model directly; it is also the
         * single construction path that get() goes through.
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
            // Arguments are passed by name, so reordering the constructor's parameters does not
            // change which dependency goes where.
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
