/*
 * Runs the main screen's tab bar and its one-shot navigation signals. On creation it resolves the
 * start tab and keeps `progress` on for at least `minLoadingMillis`, then clears it and sets
 * `fetching`. It watches the current order, the router's choice, the driver's online state with
 * system notifications, and the session, and turns their events into `PendingLiveData` signals for
 * navigate, orders, chat and menu. Tab switches are logged with the current order id.
 * `tabsInitialized` lives in the companion, so every instance shares it, and an expired, guest or
 * null session resets it.
 */
package app.main

import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth.session.SessionFlow
import app.livedata.PendingLiveData
import app.orders.events.MapTabTracker
import app.settings4.LocalFlowSource
import com.priravik.driver.ui.activities.MainActivity
import app.local.DriverStateLocalRepository as DriverStateRepository
import featureflags.SystemNotificationCenterFlag
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import ui.CoroutineViewModel

class MainViewModel(
    private val mainFeatureFlag: ScreenAfterLaunchResolver,
    private val currentOrderRepository: OrderInfoStore,
    private val analytics: EventTracker,
    private val navigatorAnalytics: MapTabTracker,
    private val getSystemNotificationsFlow: LocalFlowSource,
    observeSession: SessionFlow,
    systemNotificationFeatureFlag: SystemNotificationCenterFlag,
    driverStateRepository: DriverStateRepository,
    router: DriverRepository
) : CoroutineViewModel() {

    /**
     * Holds whether the last order value was non-null, so `_orders` fires only when an order
     * disappears, not on every null emission.
     */
    private var hasOrder: Boolean = false

    private val _fetching = MutableLiveData(false)
    val fetching: LiveData<Boolean> = _fetching

    private val _progress = MutableLiveData(false)
    val progress: LiveData<Boolean> = _progress

    private val _enabledTab = MutableLiveData<Int>()
    val tabEnabled: LiveData<Int> = _enabledTab

    var selectedTab: MainActivity.NavTarget = MainActivity.NavTarget.GROUPS
        private set(value) {
            field = value
        }

    private val _refreshTrigger = MutableLiveData<Unit>()
    /**
     * Emits nothing until `init` sets `_refreshTrigger`; each new trigger value re-subscribes to
     * the order flow as a fresh true/false LiveData.
     */
    val orderInfoLive = _refreshTrigger.switchMap {
        currentOrderRepository.orderInfoFlow
            .map { it != null }
            .asLiveData()
    }

    private val _navigate = PendingLiveData<Unit>()
    val navigateLive: LiveData<Unit> get() = _navigate

    private val _orders = PendingLiveData<Unit>()
    val ordersLive: LiveData<Unit> get() = _orders

    private val _chat = PendingLiveData<Unit>()
    val chatLive: LiveData<Unit> get() = _chat

    private val _menu = PendingLiveData<Unit>()
    val menuLive: LiveData<Unit> get() = _menu

    fun switchTab(from: Int, to: Int) {
        launchSafely {
            // Reselecting the same tab logs nothing.
            if (from == to) return@launchSafely
            trackTabChange(from, to)
        }
    }

    private suspend fun trackTabChange(from: Int, to: Int) {
        // `first()` reads the current order value, suspending until the flow emits; `id` stays
        // null when there is no order.
        val info = currentOrderRepository.orderInfoFlow.first()
        val id = info?.let { it.orderId.toString() }
        // Targets are matched by `labelRes`, so a `to` that matches no target logs no event.
        when (to) {
            MainActivity.NavTarget.INFO.labelRes -> {
                // Opening the info tab with no order logs a failure, with "p" naming the source
                // tab, posts `_navigate` and returns. An unmatched source leaves the params empty
                // but still logs.
                if (info == null) {
                    EventParams().run {
                        when (from) {
                            MainActivity.NavTarget.NAVIGATOR.labelRes -> {
                                put("p", "navigator")
                            }

                            MainActivity.NavTarget.GROUPS.labelRes -> {
                                put("p", "orders")
                            }

                            MainActivity.NavTarget.OTHER.labelRes -> {
                                put("p", "chats")
                            }

                            MainActivity.NavTarget.MENU.labelRes -> {
                                put("p", "menu")
                            }
                        }
                        analytics.logEventWithParams("wOrderTabRequesFail", this)
                    }
                    _navigate.postValue(Unit)
                    return
                } else {
                    analytics.logEventWithParam("bOrderTabReques", "id_order", id)
                }
            }
            MainActivity.NavTarget.NAVIGATOR.labelRes -> {
                navigatorAnalytics.trackBMapTabOpen(id)
            }
            MainActivity.NavTarget.GROUPS.labelRes -> {
                analytics.logEventWithParam("bListOrderTabOpen", "id_order", id)
            }
            MainActivity.NavTarget.OTHER.labelRes -> {
                analytics.logEventWithParam("bChatTabOpen", "id_order", id)
            }
            MainActivity.NavTarget.MENU.labelRes -> {
                analytics.logEventWithParam("bMenuTabOpen", "id_order", id)
            }
        }
    }

    companion object {

        /**
         * Shared across instances, so the jump to chat on a critical notification happens once
         * until a session change clears this flag.
         */
        private var tabsInitialized = false
        private val minLoadingMillis = TimeUnit.MILLISECONDS.toMillis(500)
    }

    init {
        launchSafely {
            _progress.value = true
            val from = System.currentTimeMillis()
            // The enabled tab and `selectedTab` come from two separate resolver calls, so they may
            // differ.
            val currentTab = mainFeatureFlag.resolveStartScreen()
            selectedTab = mainFeatureFlag.resolveStartScreen(false)
            _enabledTab.value = currentTab.labelRes
            // Starts `orderInfoLive`; before this line it has no source value.
            _refreshTrigger.value = Unit

            // Keep the progress visible for at least minLoadingMillis
            val timeMillis = System.currentTimeMillis()
            // If resolving took 120 ms, this waits 380 ms; if it took 700 ms, `maxOf` clamps the
            // wait to 0.
            val delay = maxOf(0, minLoadingMillis - (timeMillis - from))
            delay(delay)
            _progress.value = false
            _fetching.value = true
        }
        currentOrderRepository.orderInfoFlow.onEach { info ->
            when {
                // Example: emissions order, null, null fire `_orders` once; a null as the first
                // emission never fires it.
                info == null && hasOrder -> {
                    hasOrder = false
                    _orders.value = Unit
                }

                info != null -> {
                    hasOrder = true
                }
            }
        }.launchIn(viewModelScope)
        // Every router choice that is shown fires `_menu` again.
        router.choiceLiveData.asFlow().onEach { choice ->
            if (choice.isShown) {
                _menu.value = Unit
            }
        }.launchIn(viewModelScope)
        if (systemNotificationFeatureFlag.isSystemNotificationCenterEnabled()) {
            // `transformLatest` cancels the notification collection whenever the online state
            // changes and restarts it. While offline, nothing happens. The first notification
            // while online opens chat only if it has a critical item, and it marks tabs as
            // initialized either way.
            driverStateRepository.stateFlow
                .transformLatest { isOnline ->
                    emitAll(
                        getSystemNotificationsFlow.observe().onEach {
                            if (isOnline) {
                                if (!tabsInitialized && it.hasCritical()) {
                                    _chat.postValue(Unit)
                                }
                                tabsInitialized = true
                            }
                        }
                    )
                }
                .launchIn(viewModelScope)
        }
        observeSession.observeSession().onEach { session ->
            if (session?.isExpiredOrGuest() != false) {
                tabsInitialized = false
            }
        }.launchIn(viewModelScope)
    }
}
