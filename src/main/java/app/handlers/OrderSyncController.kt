/*
 * Keeps driver-side state in step with each server update and paces repeated refreshes of
 * requested-order recommendations. At construction, init combines the session, the assignment
 * right and a stored counter into a stream of non-zero counter values, which emitWithIdleDelay
 * uses with the refresh flow. The refresh job is cancelled once the recommendations report
 * themselves invisible. handleUpdate sends one UpdateExResponse to the repositories, stores,
 * timers and web socket, and remembers the order id and version between calls so that routes are
 * rewritten only when they change. Background work goes through launchSafely on the IO dispatcher,
 * and checkLocationTrigger runs its mission check at most once every five seconds.
 */
package app.handlers

import kotlinx.coroutines.Dispatchers
import air.AirModeStore
import air.DriverStatusRepository
import air.OrderInfoStore
import air.DriverStateRepository as StateRepository
import android.location.Location
import android.os.SystemClock
import app.AppState
import app.PriravikApplication as DriverApplication
import app.auth.session.SessionFlow
import app.content.Amount as Counter
import app.driver.orders.ClearRequestedOrders
import app.driver.orders.DisableOrdersRecommendation
import app.driver.orders.ObserveRequestedOrdersWithMemory
import app.driver.orders.RefreshRequestedOrders
import app.factory3.RequestedOrderRemover
import app.flow.emitWithIdleDelay
import app.local.CounterLocalRepository
import app.local.DriverStateLocalRepository as DriverStateRepository
import app.location4.LocationFilter
import app.main.ActivationFlowUseCase
import app.main.OrderListVisibilityPolicy
import app.notifications.LocalQueryUseCase
import app.orderaddress.OrderAddressTracker
import app.push.DriverProfileRepository
import app.lanlanor.PushEvents
import app.session2.SessionTimer
import app.socket.SocketEnabledChecker
import app.sound2.SoundsController
import app.ordertimer.OrderStatusListener as CommonDataReceiver
import app.virtualcard.VirtualCard
import app.virtualcard.VirtualCardWriter
import app.websocket.WebSocketConnector
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.feature.inactive.InactivityMonitor
import com.priravik.remote.dto.UpdateExResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nextorder.NextOrderHandler

/**
 * Built through Factory so the caller supplies coroutineScope; every job started here, including
 * the pipelines in init, runs in that scope and stops when the scope is cancelled.
 */
class OrderSyncController @AssistedInject constructor(
        @Assisted private val coroutineScope: CoroutineScope,
        private val counterLocalRepository: CounterLocalRepository,
        private val currentOrderRepository: OrderInfoStore,
        private val currentDriverStatusRepository: DriverStatusRepository,
        private val airModeRepository: AirModeStore,
        private val addressStateChanger: OrderAddressTracker,
        private val appEvent: PushEvents,
        private val inActiveController: InactivityMonitor,
        private val webSocketController: WebSocketConnector,
        private val eventsController: EventDispatcher,
        private val timersHandler: Set<@JvmSuppressWildcards CommonDataReceiver>,
        private val driverStateRepository: DriverStateRepository,
        private val driverInteractor: DriverProfileRepository,
        private val nextOrdersPool: NextOrderHandler,
        getCounterObserver: LocalQueryUseCase,
        observeSession: SessionFlow,
        private val invalidateOrdersRecommendation: RefreshRequestedOrders,
        private val userActivity: SessionTimer,
        private val locationValidator: LocationFilter,
        private val orderSoundManager: SoundsController,
        private val isSocketEnabled: SocketEnabledChecker,
        private val setVirtualCard: VirtualCardWriter,
        observeOrdersRecommendation: ObserveRequestedOrdersWithMemory,
        private val disableOrdersRecommendation: DisableOrdersRecommendation,
        observeInLineInfo: ActivationFlowUseCase,
        private val isInLine: OrderListVisibilityPolicy,
        private val clearOrdersRecommendation: ClearRequestedOrders,
        private val removeFromRequestedOrders: RequestedOrderRemover,
        private val stateRepository: StateRepository
) {

    @AssistedFactory
    interface Factory {
        fun create(scope: CoroutineScope): OrderSyncController
    }

    // Elapsed-realtime moment before which checkLocationTrigger skips its mission check; starting
    // at Long.MIN_VALUE lets the first qualifying call through.
    private var lastLocationCheckTime = Long.MIN_VALUE

    // orderId and orderVersion hold the last order seen by handleUpdate; the next update is
    // compared against them, and a non-null orderId at an update without an order triggers one
    // recommendation refresh.
    private var orderId: String? = null
    private var orderVersion: String? = null

    init {
        // combine emits only after all three flows have emitted once, then again on any change;
        // the lambda also has a side effect besides choosing the counter.
        val canGetCounter = combine(
                observeSession.observeSession(),
                observeInLineInfo.observeCanAssign(),
                getCounterObserver.queryFlow(Counter.CountType.ListTimePeriodType)
                ) { session, canAssign, counter ->
            if (!canAssign) {
                // Runs on every combined emission while assignment is not allowed, not only when
                // canAssign first turns false.
                clearOrdersRecommendation.clear()
            }
            when {
                // A missing, expired or guest session, or no assignment right, replaces the stored counter
                // with a default Counter.
                session?.isExpiredOrGuest() != false || !canAssign -> Counter()
                else -> counter
            }
        }
        // Zero counters are dropped and the rest mapped to their Long value, so counter values 0,
        // 30, 0, 60 reach emitWithIdleDelay as 30 then 60.
        val amountFlow = AutoFlowSource(NotBusyFlowSource(canGetCounter))


        // Each collection refreshes recommendations once, and only when the order list should be
        // shown; catch swallows a failed refresh so the flow completes normally.
        val invalidateFlow = flow<Unit> {
            if (isInLine.shouldShow()) {
                invalidateOrdersRecommendation.refresh()
            }
        }.catch {}

        // The job is kept so the visibility observer below can cancel it.
        val job = invalidateFlow
                .emitWithIdleDelay(amountFlow)
                .launchIn(coroutineScope)

        observeOrdersRecommendation.observe()
                .onEach {
                    // Cancelling is final for this controller: a later visible state does not
                    // restart the refresh job.
                    if (!it.isVisible) {
                        disableOrdersRecommendation.disable()
                        job.cancel()
                    }
                }
                .launchIn(coroutineScope)

    }

    // Cold wrapper that forwards only counters whose isZero() is false; each collector runs its
    // own pass over source.
    private class NotBusyFlowSource(
            private val source: Flow<Counter>
    ) : Flow<Counter> {
        override suspend fun collect(collector: FlowCollector<Counter>) {
            source.collect { counter ->
                if (!counter.isZero()) {
                    collector.emit(counter)
                }
            }
        }
    }

    // Maps every counter to its value with no filtering.
    private class AutoFlowSource(
            private val source: Flow<Counter>
    ) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            source.collect { count ->
                collector.emit(count.value)
            }
        }

    }

    // The handler's lambda ignores the exception and only starts an empty coroutine.
    private fun launchSafely(block: suspend CoroutineScope.() -> Unit) {
        val handler = CoroutineExceptionHandler { _, _ ->
            coroutineScope.launch(Dispatchers.IO) {
                // ошибка игнорируется
            }
        }
        coroutineScope.launch(handler + Dispatchers.IO, block = block)
    }

    // A null info leaves everything untouched; otherwise host and ping interval are stored
    // globally even when no connection is made.
    private fun applyWsInfo(info: UpdateExResponse.WsInfo?) {
        info ?: return

        AppState.webSocketHost = info.host
        AppState.setRefreshIntervalMs(info.pingInterval)

        launchSafely {
            // The socket connects only when canConnect is 1, the host is non-blank and the socket
            // is enabled; the checks run inside the background coroutine, so the caller never
            // waits for them.
            if (info.canConnect != 1) return@launchSafely
            if (info.host.isNullOrBlank()) return@launchSafely
            if (!isSocketEnabled.check()) return@launchSafely

            webSocketController.connect()
        }
    }

    // Location speed is in metres per second; a location without speed never counts as moving
    // fast.
    private fun isMovingFast(location: Location?) =
            location != null && location.hasSpeed() && location.speed >= 11.0f

    private fun isWaitingMission(paymentNote: String?) =
        "MIS_DO_WAITING" == paymentNote

    private fun isMissionPaused(paymentNote: String?) =
            "MISSION_PAUSE" == paymentNote || "MISSION_PAUSE_1" == paymentNote

    fun checkLocationTrigger() {
        launchSafely {
            // Session expiry is checked on every call, before the throttle and the validity
            // checks.
            val currentTime = SystemClock.elapsedRealtime()

            userActivity.checkSessionExpired(currentTime)

            val time = AppState.getServerTimeMs()
            val location = DriverApplication.lastLocation
            val currentOrderId = AppState.currentOrderId

            if (time == 0L || !locationValidator.isAccurate(location) || currentOrderId.isEmpty() || "0" == currentOrderId) {
                // если время не установлено, точность определения локации мы считаем недостаточной или текущего заказа нет, то выходим
                return@launchSafely
            }

            // Example: a call passing the checks at 10_000 ms sets the gate to 15_000, so a call
            // at 12_000 returns here and one at 15_000 proceeds; calls that exit earlier do not
            // move the gate.
            if (currentTime < lastLocationCheckTime) {
                return@launchSafely
            }
            lastLocationCheckTime = currentTime + TimeUnit.SECONDS.toMillis(5)

            val paymentNote = AppState.paymentNote
            // The idle sound needs both a fast-moving location and a paused or waiting mission
            // note.
            if (isMovingFast(location) &&
                    (isMissionPaused(paymentNote) || isWaitingMission(paymentNote))) {
                orderSoundManager.playIdleSound()
            }
        }
    }

    // Ignores null or unsuccessful responses; the synchronous steps run on the caller's thread,
    // while saving counters, marking autos and connecting the socket run in coroutines that this
    // method does not wait for.
    fun handleUpdate(updateEx: UpdateExResponse?, args: EventArgs) {
        if (updateEx == null || !args.Success) {
            return
        }
        eventsController.dispatch(updateEx.events)
        currentDriverStatusRepository.updateStatus(updateEx.status)

        addressStateChanger.onOrderUpdated(updateEx.orderInfo)

        coroutineScope.launch {
            // Counters are saved one after another within a single coroutine.
            for (counter in updateEx.counters) {
                counterLocalRepository.saveCounter(counter)
            }
        }

        val selectedAutoId = updateEx.status.selectedAuto
        if (selectedAutoId != null) {
            coroutineScope.launch {
                driverInteractor.refreshData().forEach {
                    // Exactly the autos whose autoId equals selectedAuto get 1; all others get 0.
                    it.currentAuto = if (selectedAutoId == it.autoId) 1 else 0
                }
            }
        }

        val orderInfo = updateEx.orderInfo
        if (orderInfo != null) {
            // An active order is taken out of the requested orders, and inactivity monitoring is
            // suspended while it lasts.
            removeFromRequestedOrders.removeOrder(orderInfo.orderId)
            inActiveController.suspendMonitoring()

            val orderId = orderInfo.orderId.toString()

            // Example: the same id with version "3" after "2" rewrites the routes; an identical id
            // and version leaves them as they are.
            if (this.orderId != orderId || orderVersion != orderInfo.orderVersion) {
                currentOrderRepository.setPickUpLocations(orderInfo.getRouteToClient() ?: emptyList<Location>())
                // An empty route counts as missing; for a time-type order with no route, the
                // previous drop-off list is kept.
                val stopLocations = orderInfo.getRouteOfOrder()?.takeUnless(List<*>::isEmpty)
                if (stopLocations != null) {
                    currentOrderRepository.setDropOffLocations(stopLocations)
                } else if (!orderInfo.isTypeTimeOrder) {
                    currentOrderRepository.setDropOffLocations(emptyList<Location>())
                }
            }

            // Stored after the comparison so that the next update is compared with this one.
            this.orderId = orderId
            orderVersion = updateEx.orderInfo.orderVersion
        } else {
            // With no order, logout is scheduled, and if an order was present before,
            // recommendations are refreshed once.
            inActiveController.scheduleLogout()

            if (orderId != null) {
                launchSafely {
                    invalidateOrdersRecommendation.refresh()
                }

            }

            orderId = null
            orderVersion = null
        }

        // The next-order pool is updated or cleared on every successful update.
        if (updateEx.nextOrderInfo != null) {
            nextOrdersPool.update(updateEx.nextOrderInfo)
        } else {
            nextOrdersPool.clear()
        }
        // Air mode is switched off on every successful update.
        airModeRepository.setAirModeEnabled(false)

        applyWsInfo(updateEx.wsInfo)

        // Each registered timer receives the whole update in the Set's iteration order.
        for (timer in timersHandler) {
            timer.onOrderStatusUpdate(updateEx)
        }
        driverStateRepository.updateState(true)


        val virtualCardInfo = updateEx.status.wallet.virtualCardInfo
        // A present card is saved with "0" and 0.0 for a missing title or value; an absent one
        // saves null.
        if (virtualCardInfo != null) {
            val virtualCard =
                VirtualCard(virtualCardInfo.title ?: "0", virtualCardInfo.value ?: 0.0)
            setVirtualCard.save(virtualCard)
        } else {
            setVirtualCard.save(null)
        }

        // The extra state refresh runs only when needUpdateState is exactly 1.
        if (updateEx.status.needUpdateState == 1) {
            launchSafely {
                stateRepository.updateState()
            }
        }

        // Posted last, after every store above has been updated.
        appEvent.postRefresh()
    }

}
