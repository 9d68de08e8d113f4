package com.quararo.zones_groups.orderlist

import Ti.a_2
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
 * Holds each OrderListViewModel dependency wrapped in a_2 and builds one view model per order
 * group. Constructing this factory calls get() on none of them; that waits until create runs.
 */
class OrderGroupDelegateFactory(
    private val observeRequestedOrders: a_2<RequestedOrdersObserver>,
    private val getCounterObserver: a_2<LocalQueryUseCase>,
    private val observeVisitedOrders: a_2<VisitedOrdersFlowProvider>,
    private val canShowOrdersCompact: a_2<OrdersCompactChecker>,
    private val getOrderList: a_2<OrderSearchUseCase>,
    private val ordersInteractor: a_2<IntercityOrderInteractor>,
    private val driverStatusRepository: a_2<DriverStatusRepository>,
    private val autoAssignFiltersFeature: a_2<AutoAssignFiltersFeature>,
    private val addToVisitedOrders: a_2<VisitedOrdersSaver>,
    private val removeFromRequestedOrders: a_2<RequestedOrderRemover>,
    private val soundsControllerProvider: a_2<SoundsController>,
    private val makeOrderItem: a_2<OrderStateFactory>,
    private val findNextOrderPosition: a_2<OrderFinder>,
    private val markOrderVisibleItem: a_2<OrderListUpdater>,
    private val analytics: a_2<IgnoreController>,
    private val isInLine: a_2<OrderListVisibilityPolicy>,
    private val inLineAnalytics: a_2<OrderListReporter>,
    private val observeInLineInfo: a_2<ActivationFlowUseCase>
) {

    /**
     * Calls get() on seventeen of the eighteen dependencies every time it runs, then hands them
     * with orderGroupInfo to createViewModel. Whether repeated calls yield fresh or shared
     * instances is up to each a_2, not this class.
     */
    fun create(orderGroupInfo: OrderListArgs.OrderGroupInfo): OrderListViewModel {
        // soundsControllerProvider is the one dependency passed on without get(). Both
        // createViewModel and OrderListViewModel take it as a_2<SoundsController>, so resolving it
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

    companion object {

        /**
         * JvmStatic makes createFactory a static method on this class for Java callers, not only
         * on Companion. It only forwards its arguments, so its parameter list must stay in step
         * with the constructor.
         */
        @JvmStatic
        fun createFactory(
            observeRequestedOrders: a_2<RequestedOrdersObserver>,
            getCounterObserver: a_2<LocalQueryUseCase>,
            observeVisitedOrders: a_2<VisitedOrdersFlowProvider>,
            canShowOrdersCompact: a_2<OrdersCompactChecker>,
            getOrderList: a_2<OrderSearchUseCase>,
            ordersInteractor: a_2<IntercityOrderInteractor>,
            driverStatusRepository: a_2<DriverStatusRepository>,
            autoAssignFiltersFeature: a_2<AutoAssignFiltersFeature>,
            addToVisitedOrders: a_2<VisitedOrdersSaver>,
            removeFromRequestedOrders: a_2<RequestedOrderRemover>,
            soundsControllerProvider: a_2<SoundsController>,
            makeOrderItem: a_2<OrderStateFactory>,
            findNextOrderPosition: a_2<OrderFinder>,
            markOrderVisibleItem: a_2<OrderListUpdater>,
            analytics: a_2<IgnoreController>,
            isInLine: a_2<OrderListVisibilityPolicy>,
            inLineAnalytics: a_2<OrderListReporter>,
            observeInLineInfo: a_2<ActivationFlowUseCase>
        ): OrderGroupDelegateFactory {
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
         * Builds the view model from dependencies that are already resolved, so a caller holding
         * instances can skip create. It is not JvmStatic, so Java reaches it only through
         * Companion.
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
            soundsControllerProvider: a_2<SoundsController>,
            makeOrderItem: OrderStateFactory,
            findNextOrderPosition: OrderFinder,
            markOrderVisibleItem: OrderListUpdater,
            analytics: IgnoreController,
            isInLine: OrderListVisibilityPolicy,
            inLineAnalytics: OrderListReporter,
            observeInLineInfo: ActivationFlowUseCase
        ): OrderListViewModel {
            // Named arguments keep each dependency bound to its parameter even if the
            // OrderListViewModel constructor reorders them.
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
