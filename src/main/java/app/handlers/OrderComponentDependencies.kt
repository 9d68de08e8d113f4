/*
 * Builds an OrderSyncController whose coroutine scope is chosen at runtime, while every other
 * collaborator comes through injection. The class keeps one javax.inject.Provider per collaborator
 * and calls none of them until createComponent runs. That method calls get on each provider and
 * passes the resolved instances, with the caller's scope, to build. build hands them by name to
 * the OrderSyncController constructor. The companion's create wraps a set of providers in a new
 * instance without resolving anything, and OrderComponentFactoryImpl exposes the whole thing as
 * OrderSyncController.Factory.
 */
package app.handlers

import javax.inject.Provider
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
    private val counterLocalRepository: Provider<CounterLocalRepository>,
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val currentDriverStatusRepository: Provider<DriverStatusRepository>,
    private val airModeRepository: Provider<AirModeStore>,
    private val addressStateChanger: Provider<OrderAddressTracker>,
    private val appEvent: Provider<PushEvents>,
    private val inActiveController: Provider<InactivityMonitor>,
    private val webSocketController: Provider<WebSocketConnector>,
    private val eventsController: Provider<EventDispatcher>,
    private val timersHandler: Provider<Set<@JvmSuppressWildcards PeriodicRequest>>,
    private val driverStateRepository: Provider<DriverStateLocalRepository>,
    private val driverInteractor: Provider<DriverProfileRepository>,
    private val nextOrdersPool: Provider<NextOrderHandler>,
    private val getCounterObserver: Provider<LocalQueryUseCase>,
    private val observeSession: Provider<SessionFlow>,
    private val invalidateOrdersRecommendation: Provider<RefreshRequestedOrders>,
    private val userActivity: Provider<SessionTimer>,
    private val locationValidator: Provider<LocationFilter>,
    private val orderSoundManager: Provider<SoundsController>,
    private val isSocketEnabled: Provider<SocketEnabledChecker>,
    private val setVirtualCard: Provider<VirtualCardWriter>,
    private val observeOrdersRecommendation: Provider<ObserveRequestedOrdersWithMemory>,
    private val disableOrdersRecommendation: Provider<DisableOrdersRecommendation>,
    private val observeInLineInfo: Provider<ActivationFlowUseCase>,
    private val isInLine: Provider<OrderListVisibilityPolicy>,
    private val clearOrdersRecommendation: Provider<ClearRequestedOrders>,
    private val removeFromRequestedOrders: Provider<RequestedOrderRemover>,
    private val stateRepository: Provider<DriverStateRepository>
) {
    // Resolves every provider once per call and returns a new OrderSyncController tied to
    // coroutineScope, so two calls yield two controllers that may run in different scopes. Nothing
    // here checks, keeps or cancels the scope; it is only passed on.
    fun createComponent(coroutineScope: CoroutineScope): OrderSyncController {
        // Arguments go to build by position, so their order has to follow build's parameter list:
        // coroutineScope first, then the resolved instances in constructor order. Kotlin evaluates
        // the get calls left to right, so if one provider throws, the ones before it have already
        // been resolved and the ones after it are never called.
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

    // Static helpers: create makes the holder from providers, and build assembles a controller
    // from instances already resolved, so build can be used without any providers at all.
    companion object {
        @JvmStatic
        fun create(
            counterLocalRepository: Provider<CounterLocalRepository>,
            currentOrderRepository: Provider<OrderInfoStore>,
            currentDriverStatusRepository: Provider<DriverStatusRepository>,
            airModeRepository: Provider<AirModeStore>,
            addressStateChanger: Provider<OrderAddressTracker>,
            appEvent: Provider<PushEvents>,
            inActiveController: Provider<InactivityMonitor>,
            webSocketController: Provider<WebSocketConnector>,
            eventsController: Provider<EventDispatcher>,
            timersHandler: Provider<Set<@JvmSuppressWildcards PeriodicRequest>>,
            driverStateRepository: Provider<DriverStateLocalRepository>,
            driverInteractor: Provider<DriverProfileRepository>,
            nextOrdersPool: Provider<NextOrderHandler>,
            getCounterObserver: Provider<LocalQueryUseCase>,
            observeSession: Provider<SessionFlow>,
            invalidateOrdersRecommendation: Provider<RefreshRequestedOrders>,
            userActivity: Provider<SessionTimer>,
            locationValidator: Provider<LocationFilter>,
            orderSoundManager: Provider<SoundsController>,
            isSocketEnabled: Provider<SocketEnabledChecker>,
            setVirtualCard: Provider<VirtualCardWriter>,
            observeOrdersRecommendation: Provider<ObserveRequestedOrdersWithMemory>,
            disableOrdersRecommendation: Provider<DisableOrdersRecommendation>,
            observeInLineInfo: Provider<ActivationFlowUseCase>,
            isInLine: Provider<OrderListVisibilityPolicy>,
            clearOrdersRecommendation: Provider<ClearRequestedOrders>,
            removeFromRequestedOrders: Provider<RequestedOrderRemover>,
            stateRepository: Provider<DriverStateRepository>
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
            // Named arguments bind each value to the matching OrderSyncController parameter
            // whatever their order in that constructor, so reordering the controller's parameters
            // does not break this call, but renaming one does.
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
