/*
 * Builds OrderListViewModel instances, one per order group, from eighteen dependencies held as
 * javax.inject Provider objects. createFactory only wraps the providers into a factory. create
 * later resolves them and calls createViewModel, which forwards every value by name to the view
 * model constructor. The factory keeps no state beyond the providers, so view models for several
 * groups all draw on the same providers. For two groups, create runs twice, which makes 34 get()
 * calls and gives both view models the same soundsControllerProvider object.
 */
package com.quararo.zones_groups.orderlist

import javax.inject.Provider
import air.DriverStatusRepository
import autoassign.AutoAssignFiltersFeature
import app.orders2.OrdersCompactChecker
import app.factory.OrderFinder
import app.factory.OrderListUpdater
import app.factory.OrderStateFactory
import app.analytics4.OrderListReporter
import app.main.ActivationFlowUseCase
import app.main.OrderListVisibilityPolicy
import app.notifications.LocalQueryUseCase
import app.orders.OrderSearchUseCase
import app.push.IntercityOrderInteractor
import app.factory3.RequestedOrderRemover
import app.factory3.RequestedOrdersObserver
import app.visited.data.VisitedOrdersFlowProvider
import app.visited.data.VisitedOrdersSaver
import app.driver.location.SoundManager as SoundsController

/**
 * Holds each OrderListViewModel dependency wrapped in Provider and builds one view model per order
 * group. Constructing this factory calls get() on none of them; that waits until create runs.
 */
class OrderGroupDelegateFactory(
    private val observeRequestedOrders: Provider<RequestedOrdersObserver>,
    private val getCounterObserver: Provider<LocalQueryUseCase>,
    private val observeVisitedOrders: Provider<VisitedOrdersFlowProvider>,
    private val canShowOrdersCompact: Provider<OrdersCompactChecker>,
    private val getOrderList: Provider<OrderSearchUseCase>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val driverStatusRepository: Provider<DriverStatusRepository>,
    private val autoAssignFiltersFeature: Provider<AutoAssignFiltersFeature>,
    private val addToVisitedOrders: Provider<VisitedOrdersSaver>,
    private val removeFromRequestedOrders: Provider<RequestedOrderRemover>,
    private val soundsControllerProvider: Provider<SoundsController>,
    private val makeOrderItem: Provider<OrderStateFactory>,
    private val findNextOrderPosition: Provider<OrderFinder>,
    private val markOrderVisibleItem: Provider<OrderListUpdater>,
    private val analytics: Provider<IgnoreController>,
    private val isInLine: Provider<OrderListVisibilityPolicy>,
    private val inLineAnalytics: Provider<OrderListReporter>,
    private val observeInLineInfo: Provider<ActivationFlowUseCase>
) {

    /**
     * Calls get() on seventeen of the eighteen dependencies every time it runs, then hands them
     * with orderGroupInfo to createViewModel. Whether repeated calls yield fresh or shared
     * instances is up to each Provider, not this class.
     */
    fun create(orderGroupInfo: OrderListArgs.OrderGroupInfo): OrderListViewModel {
        // soundsControllerProvider is the one dependency passed on without get(). Both
        // createViewModel and OrderListViewModel take it as Provider<SoundsController>, so resolving it
        // here would need both signatures changed together.
        return createViewModel(
            orderGroupInfo,
            observeRequestedOrders = observeRequestedOrders.get(),
            getCounterObserver = getCounterObserver.get(),
            observeVisitedOrders = observeVisitedOrders.get(),
            canShowOrdersCompact = canShowOrdersCompact.get(),
            getOrderList = getOrderList.get(),
            ordersInteractor = ordersInteractor.get(),
            driverStatusRepository = driverStatusRepository.get(),
            autoAssignFiltersFeature = autoAssignFiltersFeature.get(),
            addToVisitedOrders = addToVisitedOrders.get(),
            removeFromRequestedOrders = removeFromRequestedOrders.get(),
            soundsControllerProvider = soundsControllerProvider,
            makeOrderItem = makeOrderItem.get(),
            findNextOrderPosition = findNextOrderPosition.get(),
            markOrderVisibleItem = markOrderVisibleItem.get(),
            analytics = analytics.get(),
            isInLine = isInLine.get(),
            inLineAnalytics = inLineAnalytics.get(),
            observeInLineInfo = observeInLineInfo.get()
        )
    }

    /**
     * Holds the two entry points that need no factory instance: createFactory builds the factory
     * from providers, and createViewModel builds a view model from values that are already
     * resolved.
     */
    companion object {

        /**
         * Exposes createFactory as a static method on OrderGroupDelegateFactory itself, so Java
         * callers need not go through Companion. createViewModel lacks this annotation, so Java
         * reaches it only through Companion.
         */
        @JvmStatic
        fun createFactory(
            observeRequestedOrders: Provider<RequestedOrdersObserver>,
            getCounterObserver: Provider<LocalQueryUseCase>,
            observeVisitedOrders: Provider<VisitedOrdersFlowProvider>,
            canShowOrdersCompact: Provider<OrdersCompactChecker>,
            getOrderList: Provider<OrderSearchUseCase>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            driverStatusRepository: Provider<DriverStatusRepository>,
            autoAssignFiltersFeature: Provider<AutoAssignFiltersFeature>,
            addToVisitedOrders: Provider<VisitedOrdersSaver>,
            removeFromRequestedOrders: Provider<RequestedOrderRemover>,
            soundsControllerProvider: Provider<SoundsController>,
            makeOrderItem: Provider<OrderStateFactory>,
            findNextOrderPosition: Provider<OrderFinder>,
            markOrderVisibleItem: Provider<OrderListUpdater>,
            analytics: Provider<IgnoreController>,
            isInLine: Provider<OrderListVisibilityPolicy>,
            inLineAnalytics: Provider<OrderListReporter>,
            observeInLineInfo: Provider<ActivationFlowUseCase>
        ): OrderGroupDelegateFactory {
            // Forwards the eighteen providers unchanged and by name, so this adds nothing beyond a
            // call to the constructor. Each argument has its own Provider type, so passing one
            // into a slot of a different type fails to compile instead of slipping through.
            return OrderGroupDelegateFactory(
                observeRequestedOrders = observeRequestedOrders,
                getCounterObserver = getCounterObserver,
                observeVisitedOrders = observeVisitedOrders,
                canShowOrdersCompact = canShowOrdersCompact,
                getOrderList = getOrderList,
                ordersInteractor = ordersInteractor,
                driverStatusRepository = driverStatusRepository,
                autoAssignFiltersFeature = autoAssignFiltersFeature,
                addToVisitedOrders = addToVisitedOrders,
                removeFromRequestedOrders = removeFromRequestedOrders,
                soundsControllerProvider = soundsControllerProvider,
                makeOrderItem = makeOrderItem,
                findNextOrderPosition = findNextOrderPosition,
                markOrderVisibleItem = markOrderVisibleItem,
                analytics = analytics,
                isInLine = isInLine,
                inLineAnalytics = inLineAnalytics,
                observeInLineInfo = observeInLineInfo
            )
        }

        /**
         * Takes resolved instances rather than providers, except soundsControllerProvider, so a
         * caller can pass hand-built values without a factory and without a Provider for the other
         * seventeen. It adds no logic of its own, and the result depends only on what the
         * OrderListViewModel constructor does with these arguments.
         */
        fun createViewModel(
            orderGroupInfo: OrderListArgs.OrderGroupInfo,
            observeRequestedOrders: RequestedOrdersObserver,
            getCounterObserver: LocalQueryUseCase,
            observeVisitedOrders: VisitedOrdersFlowProvider,
            canShowOrdersCompact: OrdersCompactChecker,
            getOrderList: OrderSearchUseCase,
            ordersInteractor: IntercityOrderInteractor,
            driverStatusRepository: DriverStatusRepository,
            autoAssignFiltersFeature: AutoAssignFiltersFeature,
            addToVisitedOrders: VisitedOrdersSaver,
            removeFromRequestedOrders: RequestedOrderRemover,
            soundsControllerProvider: Provider<SoundsController>,
            makeOrderItem: OrderStateFactory,
            findNextOrderPosition: OrderFinder,
            markOrderVisibleItem: OrderListUpdater,
            analytics: IgnoreController,
            isInLine: OrderListVisibilityPolicy,
            inLineAnalytics: OrderListReporter,
            observeInLineInfo: ActivationFlowUseCase
        ): OrderListViewModel {
            // Each argument maps one-to-one onto the constructor parameter of the same name.
            // Adding or removing a view model dependency means changing the factory constructor,
            // createFactory, create and this method together, because all four list the same
            // eighteen dependencies and must stay in step.
            return OrderListViewModel(
                orderGroupInfo = orderGroupInfo,
                observeRequestedOrders = observeRequestedOrders,
                getCounterObserver = getCounterObserver,
                observeVisitedOrders = observeVisitedOrders,
                canShowOrdersCompact = canShowOrdersCompact,
                getOrderList = getOrderList,
                ordersInteractor = ordersInteractor,
                driverStatusRepository = driverStatusRepository,
                autoAssignFiltersFeature = autoAssignFiltersFeature,
                addToVisitedOrders = addToVisitedOrders,
                removeFromRequestedOrders = removeFromRequestedOrders,
                soundsControllerProvider = soundsControllerProvider,
                makeOrderItem = makeOrderItem,
                findNextOrderPosition = findNextOrderPosition,
                markOrderVisibleItem = markOrderVisibleItem,
                analytics = analytics,
                isInLine = isInLine,
                inLineAnalytics = inLineAnalytics,
                observeInLineInfo = observeInLineInfo
            )
        }
    }
}
