/*
 * Dagger-style factory that builds OrdersMapViewModel from twelve injected dependencies. The class
 * keeps one Provider for each. get() resolves them in constructor order and forwards them to
 * createPresenter, which only calls the view model constructor. Two of the twelve, depsProvider
 * and getCurrencySymbol, are not resolved in get(). They are wrapped with DoubleCheck.lazy
 * instead, so the view model receives dagger.Lazy handles. The import aliases PickDeps,
 * MessageHandler and OrderCurrencySymbolPopulater stand for MapDependencies,
 * OrderListVisibilityPolicy and CurrencySymbolReader.
 */
package app.main

import air.OrderInfoStore
import app.analytics4.OrderListReporter
import app.auth.session.SessionFlow
import app.factory3.RequestedOrdersObserver
import app.notifications.LocalQueryUseCase
import app.position.GetPositionUseCase
import app.push.IntercityOrderInteractor
import app.currency.CurrencySymbolReader as OrderCurrencySymbolPopulater
import com.priravik.driver.feature.main.OrdersMapViewModel
import map.MapDependencies as PickDeps
import navigation2.MarkersOnMapSetting
import app.main.OrderListVisibilityPolicy as MessageHandler

/**
 * Field names mirror the OrdersMapViewModel constructor parameters. A new dependency therefore has
 * to be added here, to both companion functions and to get(), under the same name.
 */
class MainScreenProvider(
    private val ordersInteractor: javax.inject.Provider<IntercityOrderInteractor>,
    private val getCounterObserver: javax.inject.Provider<LocalQueryUseCase>,
    private val depsProvider: javax.inject.Provider<PickDeps>,
    private val getCurrentPosition: javax.inject.Provider<GetPositionUseCase>,
    private val currentOrderRepository: javax.inject.Provider<OrderInfoStore>,
    private val showMarkersWhenOrderInProgressFlag: javax.inject.Provider<MarkersOnMapSetting>,
    private val observeSession: javax.inject.Provider<SessionFlow>,
    private val observeRequestedOrders: javax.inject.Provider<RequestedOrdersObserver>,
    private val observeInLineInfo: javax.inject.Provider<ActivationFlowUseCase>,
    private val isInLine: javax.inject.Provider<MessageHandler>,
    private val inLineAnalytics: javax.inject.Provider<OrderListReporter>,
    private val getCurrencySymbol: javax.inject.Provider<OrderCurrencySymbolPopulater>
) : dagger.internal.Factory<OrdersMapViewModel> {
    /**
     * Each call creates a new view model and calls get() again on the ten eagerly resolved
     * providers. Whether those return shared instances depends on their own scoping, not on this
     * class.
     */
    override fun get(): OrdersMapViewModel {
        // DoubleCheck.lazy delays PickDeps and OrderCurrencySymbolPopulater until the view model
        // first calls get() on the handle, then caches that instance inside the handle. A new Lazy
        // is made on every get(), so that cache is not shared between view models.
        return createPresenter(
            ordersInteractor = ordersInteractor.get(),
            getCounterObserver = getCounterObserver.get(),
            depsProvider = dagger.internal.DoubleCheck.lazy(depsProvider),
            getCurrentPosition = getCurrentPosition.get(),
            currentOrderRepository = currentOrderRepository.get(),
            showMarkersWhenOrderInProgressFlag = showMarkersWhenOrderInProgressFlag.get(),
            observeSession = observeSession.get(),
            observeRequestedOrders = observeRequestedOrders.get(),
            observeInLineInfo = observeInLineInfo.get(),
            isInLine = isInLine.get(),
            inLineAnalytics = inLineAnalytics.get(),
            getCurrencySymbol = dagger.internal.DoubleCheck.lazy(getCurrencySymbol)
        )
    }

    companion object {

        /**
         * Only stores the providers, so no dependency is resolved until get() is called on the
         * returned factory.
         */
        @JvmStatic
        fun create(
            ordersInteractor: javax.inject.Provider<IntercityOrderInteractor>,
            getCounterObserver: javax.inject.Provider<LocalQueryUseCase>,
            depsProvider: javax.inject.Provider<PickDeps>,
            getCurrentPosition: javax.inject.Provider<GetPositionUseCase>,
            currentOrderRepository: javax.inject.Provider<OrderInfoStore>,
            showMarkersWhenOrderInProgressFlag: javax.inject.Provider<MarkersOnMapSetting>,
            observeSession: javax.inject.Provider<SessionFlow>,
            observeRequestedOrders: javax.inject.Provider<RequestedOrdersObserver>,
            observeInLineInfo: javax.inject.Provider<ActivationFlowUseCase>,
            isInLine: javax.inject.Provider<MessageHandler>,
            inLineAnalytics: javax.inject.Provider<OrderListReporter>,
            getCurrencySymbol: javax.inject.Provider<OrderCurrencySymbolPopulater>
        ): MainScreenProvider = MainScreenProvider(
            ordersInteractor = ordersInteractor,
            getCounterObserver = getCounterObserver,
            depsProvider = depsProvider,
            getCurrentPosition = getCurrentPosition,
            currentOrderRepository = currentOrderRepository,
            showMarkersWhenOrderInProgressFlag = showMarkersWhenOrderInProgressFlag,
            observeSession = observeSession,
            observeRequestedOrders = observeRequestedOrders,
            observeInLineInfo = observeInLineInfo,
            isInLine = isInLine,
            inLineAnalytics = inLineAnalytics,
            getCurrencySymbol = getCurrencySymbol
        )


        /**
         * Builds the view model from already resolved instances but takes the two delayed
         * dependencies as dagger.Lazy, so callers that skip the providers must supply Lazy
         * wrappers themselves.
         */
        fun createPresenter(
            ordersInteractor: IntercityOrderInteractor,
            getCounterObserver: LocalQueryUseCase,
            depsProvider: dagger.Lazy<PickDeps>,
            getCurrentPosition: GetPositionUseCase,
            currentOrderRepository: OrderInfoStore,
            showMarkersWhenOrderInProgressFlag: MarkersOnMapSetting,
            observeSession: SessionFlow,
            observeRequestedOrders: RequestedOrdersObserver,
            observeInLineInfo: ActivationFlowUseCase,
            isInLine: MessageHandler,
            inLineAnalytics: OrderListReporter,
            getCurrencySymbol: dagger.Lazy<OrderCurrencySymbolPopulater>
        ): OrdersMapViewModel = OrdersMapViewModel(
            ordersInteractor = ordersInteractor,
            getCounterObserver = getCounterObserver,
            depsProvider = depsProvider,
            getCurrentPosition = getCurrentPosition,
            currentOrderRepository = currentOrderRepository,
            showMarkersWhenOrderInProgressFlag = showMarkersWhenOrderInProgressFlag,
            observeSession = observeSession,
            observeRequestedOrders = observeRequestedOrders,
            observeInLineInfo = observeInLineInfo,
            isInLine = isInLine,
            inLineAnalytics = inLineAnalytics,
            getCurrencySymbol = getCurrencySymbol
        )
    }
}
