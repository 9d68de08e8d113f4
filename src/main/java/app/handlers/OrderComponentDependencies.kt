package app.handlers

import Ti.a_2
import kotlinx.coroutines.CoroutineScope
import app.auth.session.SessionFlow
import app.driver.orders.ClearRequestedOrders
import app.driver.orders.DisableOrdersRecommendation
import app.driver.orders.ObserveRequestedOrdersWithMemory
import app.driver.orders.RefreshRequestedOrders
import app.factory3.RequestedOrderRemover
import app.location4.LocationFilter
import app.main.ActivationFlowUseCase
import app.main.OrderListVisibilityPolicy
import app.notifications.LocalQueryUseCase
import app.push.DriverProfileRepository
import app.lanlanor.PushEvents
import app.session2.SessionTimer
import app.sound2.SoundsController
import app.virtualcard.VirtualCardWriter
import air.AirModeStore
import air.DriverStateRepository
import air.DriverStatusRepository
import air.OrderInfoStore
import app.socket.SocketEnabledChecker
import app.local.CounterLocalRepository
import app.local.DriverStateLocalRepository
import app.websocket.WebSocketConnector
import com.priravik.driver.feature.inactive.InactivityMonitor
import nextorder.NextOrderHandler
import app.orderaddress.OrderAddressTracker
import app.ordertimer.OrderStatusListener as PeriodicRequest

class OrderComponentDependencies(
    private val counterLocalRepository: a_2<CounterLocalRepository>,
    private val currentOrderRepository: a_2<OrderInfoStore>,
    private val currentDriverStatusRepository: a_2<DriverStatusRepository>,
    private val airModeRepository: a_2<AirModeStore>,
    private val addressStateChanger: a_2<OrderAddressTracker>,
    private val appEvent: a_2<PushEvents>,
    private val inActiveController: a_2<InactivityMonitor>,
    private val webSocketController: a_2<WebSocketConnector>,
    private val eventsController: a_2<EventDispatcher>,
    private val timersHandler: a_2<Set<@JvmSuppressWildcards PeriodicRequest>>,
    private val driverStateRepository: a_2<DriverStateLocalRepository>,
    private val driverInteractor: a_2<DriverProfileRepository>,
    private val nextOrdersPool: a_2<NextOrderHandler>,
    private val getCounterObserver: a_2<LocalQueryUseCase>,
    private val observeSession: a_2<SessionFlow>,
    private val invalidateOrdersRecommendation: a_2<RefreshRequestedOrders>,
    private val userActivity: a_2<SessionTimer>,
    private val locationValidator: a_2<LocationFilter>,
    private val orderSoundManager: a_2<SoundsController>,
    private val isSocketEnabled: a_2<SocketEnabledChecker>,
    private val setVirtualCard: a_2<VirtualCardWriter>,
    private val observeOrdersRecommendation: a_2<ObserveRequestedOrdersWithMemory>,
    private val disableOrdersRecommendation: a_2<DisableOrdersRecommendation>,
    private val observeInLineInfo: a_2<ActivationFlowUseCase>,
    private val isInLine: a_2<OrderListVisibilityPolicy>,
    private val clearOrdersRecommendation: a_2<ClearRequestedOrders>,
    private val removeFromRequestedOrders: a_2<RequestedOrderRemover>,
    private val stateRepository: a_2<DriverStateRepository>
) {
    // Calls get() on every field exactly once per call, in declaration order, and hands the
    // results plus the given scope to build. The scope is never stored here, so two calls with
    // different scopes yield two OrderSyncController instances, each tied to its own scope.
    fun createComponent(coroutineScope: CoroutineScope): OrderSyncController {
        // Positional arguments, so this list must follow build's parameter order. All 28 types
        // differ, so a swap fails to compile unless one type is a subtype of the other.
        return build(
            coroutineScope,
            counterLocalRepository.get(),
            currentOrderRepository.get(),
            currentDriverStatusRepository.get(),
            airModeRepository.get(),
            addressStateChanger.get(),
            appEvent.get(),
            inActiveController.get(),
            webSocketController.get(),
            eventsController.get(),
            timersHandler.get(),
            driverStateRepository.get(),
            driverInteractor.get(),
            nextOrdersPool.get(),
            getCounterObserver.get(),
            observeSession.get(),
            invalidateOrdersRecommendation.get(),
            userActivity.get(),
            locationValidator.get(),
            orderSoundManager.get(),
            isSocketEnabled.get(),
            setVirtualCard.get(),
            observeOrdersRecommendation.get(),
            disableOrdersRecommendation.get(),
            observeInLineInfo.get(),
            isInLine.get(),
            clearOrdersRecommendation.get(),
            removeFromRequestedOrders.get(),
            stateRepository.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            counterLocalRepository: a_2<CounterLocalRepository>,
            currentOrderRepository: a_2<OrderInfoStore>,
            currentDriverStatusRepository: a_2<DriverStatusRepository>,
            airModeRepository: a_2<AirModeStore>,
            addressStateChanger: a_2<OrderAddressTracker>,
            appEvent: a_2<PushEvents>,
            inActiveController: a_2<InactivityMonitor>,
            webSocketController: a_2<WebSocketConnector>,
            eventsController: a_2<EventDispatcher>,
            timersHandler: a_2<Set<@JvmSuppressWildcards PeriodicRequest>>,
            driverStateRepository: a_2<DriverStateLocalRepository>,
            driverInteractor: a_2<DriverProfileRepository>,
            nextOrdersPool: a_2<NextOrderHandler>,
            getCounterObserver: a_2<LocalQueryUseCase>,
            observeSession: a_2<SessionFlow>,
            invalidateOrdersRecommendation: a_2<RefreshRequestedOrders>,
            userActivity: a_2<SessionTimer>,
            locationValidator: a_2<LocationFilter>,
            orderSoundManager: a_2<SoundsController>,
            isSocketEnabled: a_2<SocketEnabledChecker>,
            setVirtualCard: a_2<VirtualCardWriter>,
            observeOrdersRecommendation: a_2<ObserveRequestedOrdersWithMemory>,
            disableOrdersRecommendation: a_2<DisableOrdersRecommendation>,
            observeInLineInfo: a_2<ActivationFlowUseCase>,
            isInLine: a_2<OrderListVisibilityPolicy>,
            clearOrdersRecommendation: a_2<ClearRequestedOrders>,
            removeFromRequestedOrders: a_2<RequestedOrderRemover>,
            stateRepository: a_2<DriverStateRepository>
        ): OrderComponentDependencies = OrderComponentDependencies(
            counterLocalRepository = counterLocalRepository,
            currentOrderRepository = currentOrderRepository,
            currentDriverStatusRepository = currentDriverStatusRepository,
            airModeRepository = airModeRepository,
            addressStateChanger = addressStateChanger,
            appEvent = appEvent,
            inActiveController = inActiveController,
            webSocketController = webSocketController,
            eventsController = eventsController,
            timersHandler = timersHandler,
            driverStateRepository = driverStateRepository,
            driverInteractor = driverInteractor,
            nextOrdersPool = nextOrdersPool,
            getCounterObserver = getCounterObserver,
            observeSession = observeSession,
            invalidateOrdersRecommendation = invalidateOrdersRecommendation,
            userActivity = userActivity,
            locationValidator = locationValidator,
            orderSoundManager = orderSoundManager,
            isSocketEnabled = isSocketEnabled,
            setVirtualCard = setVirtualCard,
            observeOrdersRecommendation = observeOrdersRecommendation,
            disableOrdersRecommendation = disableOrdersRecommendation,
            observeInLineInfo = observeInLineInfo,
            isInLine = isInLine,
            clearOrdersRecommendation = clearOrdersRecommendation,
            removeFromRequestedOrders = removeFromRequestedOrders,
            stateRepository = stateRepository
        )

        /**
         * Works on already resolved instances and needs no OrderComponentDependencies object, so a
         * caller holding the dependencies directly can skip the wrappers. It adds no logic: every
         * argument goes to the OrderSyncController constructor unchanged.
         */
        fun build(
            coroutineScope: CoroutineScope,
            counterLocalRepository: CounterLocalRepository,
            currentOrderRepository: OrderInfoStore,
            currentDriverStatusRepository: DriverStatusRepository,
            airModeRepository: AirModeStore,
            addressStateChanger: OrderAddressTracker,
            appEvent: PushEvents,
            inActiveController: InactivityMonitor,
            webSocketController: WebSocketConnector,
            eventsController: EventDispatcher,
            timersHandler: Set<@JvmSuppressWildcards PeriodicRequest>,
            driverStateRepository: DriverStateLocalRepository,
            driverInteractor: DriverProfileRepository,
            nextOrdersPool: NextOrderHandler,
            getCounterObserver: LocalQueryUseCase,
            observeSession: SessionFlow,
            invalidateOrdersRecommendation: RefreshRequestedOrders,
            userActivity: SessionTimer,
            locationValidator: LocationFilter,
            orderSoundManager: SoundsController,
            isSocketEnabled: SocketEnabledChecker,
            setVirtualCard: VirtualCardWriter,
            observeOrdersRecommendation: ObserveRequestedOrdersWithMemory,
            disableOrdersRecommendation: DisableOrdersRecommendation,
            observeInLineInfo: ActivationFlowUseCase,
            isInLine: OrderListVisibilityPolicy,
            clearOrdersRecommendation: ClearRequestedOrders,
            removeFromRequestedOrders: RequestedOrderRemover,
            stateRepository: DriverStateRepository
        ): OrderSyncController {
            // Named arguments keep the wiring correct if the constructor's parameters are
            // reordered; renaming one of them breaks compilation here rather than misrouting a
            // value.
            return OrderSyncController(
                coroutineScope = coroutineScope,
                counterLocalRepository = counterLocalRepository,
                currentOrderRepository = currentOrderRepository,
                currentDriverStatusRepository = currentDriverStatusRepository,
                airModeRepository = airModeRepository,
                addressStateChanger = addressStateChanger,
                appEvent = appEvent,
                inActiveController = inActiveController,
                webSocketController = webSocketController,
                eventsController = eventsController,
                timersHandler = timersHandler,
                driverStateRepository = driverStateRepository,
                driverInteractor = driverInteractor,
                nextOrdersPool = nextOrdersPool,
                getCounterObserver = getCounterObserver,
                observeSession = observeSession,
                invalidateOrdersRecommendation = invalidateOrdersRecommendation,
                userActivity = userActivity,
                locationValidator = locationValidator,
                orderSoundManager = orderSoundManager,
                isSocketEnabled = isSocketEnabled,
                setVirtualCard = setVirtualCard,
                observeOrdersRecommendation = observeOrdersRecommendation,
                disableOrdersRecommendation = disableOrdersRecommendation,
                observeInLineInfo = observeInLineInfo,
                isInLine = isInLine,
                clearOrdersRecommendation = clearOrdersRecommendation,
                removeFromRequestedOrders = removeFromRequestedOrders,
                stateRepository = stateRepository
            )
        }
    }
}
