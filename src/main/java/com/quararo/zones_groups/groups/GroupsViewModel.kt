/*
 * Keeps the screen state for a list of order and zone groups and turns UI events into analytics
 * calls, persisted settings and one-shot effects. The init block collects the group list for the
 * whole life of viewModelScope and copies each list into the state flow, which the view reads as
 * LiveData. handleEvent is the single entry point: each event goes to a private handler that
 * tracks analytics first and then emits an Effect or launches a suspend call. OnShown starts a job
 * that loads the groups and collects the counter flow, and OnHidden cancels that job, so the two
 * are expected to alternate.
 */
package com.quararo.zones_groups.groups

import analytics.AnalyticsStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.AppState
import app.analytics4.OrderListReporter
import app.auth.session.SessionFlow
import app.content.Amount
import app.flow.collectFlows
import app.group.visibility.GetGroupVisibilityFlag
import app.group.visibility.GroupSeenUseCase
import app.group.visibility.HideGroupItemsVisibility
import app.groupitems.GroupListLoader
import app.groupitems.GroupType
import app.groups.GroupAnalytics
import app.groups.GroupListUseCase
import app.livedata.PendingLiveData
import app.main.ActivationFlowUseCase
import app.main.OrderListVisibilityPolicy
import app.notifications.LocalQueryUseCase
import app.repository.ZoneTabRepository
import app.repository.ZoneTabUpdater
import com.quararo.zones_groups.groups.GroupListItem.OrderItem as OrderGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ui.CoroutineViewModel

class GroupsViewModel(
    private val invalidateOrderGroups: GroupListLoader,
    private val groupsAnalytics: GroupAnalytics,
    private val showEmptyGroupItems: GroupSeenUseCase,
    private val hideEmptyGroupItems: HideGroupItemsVisibility,
    private val setFirstGroup: ZoneTabUpdater,
    private val getFirstGroup: ZoneTabRepository,
    private val getEmptyGroupItemsVisibility: GetGroupVisibilityFlag,
    private val analyticsStore: AnalyticsStore,
    private val inLineAnalytics: OrderListReporter,
    private val isInLine: OrderListVisibilityPolicy,
    observeOrderGroupItems: GroupListUseCase,
    getCounterObserver: LocalQueryUseCase,
    observeSession: SessionFlow,
    observeInLineInfo: ActivationFlowUseCase,
) : CoroutineViewModel() {

    /**
     * Set by OnShown and cancelled by OnHidden; a second OnShown replaces the reference, so only
     * the latest job can be cancelled.
     */
    private var observeJob: Job? = null
    /**
     * Last visibility reported by InLineVisibilityChanged, kept so setInLineVisible can tell a
     * false-to-true change from a repeat; ResetInLineVisibleState sets it back to false.
     */
    private var inLineVisible = false

    /**
     * Holds an empty group list until observeGroupList emits for the first time.
     */
    private val mutableState = MutableStateFlow(State.empty)
    val state: LiveData<State> = mutableState.asLiveData()

    /**
     * Carries navigation and error effects; every handler sends its effects through this one
     * object.
     */
    private val effectEvent = PendingLiveData<Effect>()
    val effects: LiveData<Effect> = effectEvent

    val inLineInfo: Flow<Boolean> = observeInLineInfo.observeCanAssign()

    // the counter is zero while the session is expired or in-line is unavailable; only positive values pass
    private val counterFlow =
        combine(
            getCounterObserver.queryFlow(Amount.CountType.ListTimePeriodType),
            observeSession.observeSession(),
            inLineInfo,
        ) { amount, session, inLineAvailable ->
            if (session?.isExpiredOrGuest() != false) {
                // A null session also lands here, because null != false is true; for example, with
                // no session and a positive amount, zero is produced and the filter drops it.
                Amount.zero
            } else if (!inLineAvailable) {
                Amount.zero
            } else {
                amount
            }
        }
            .map { it.value }
            .filter { it > 0 }

    init {
        // Each emitted list replaces only the groups field and is then passed to trackOrderCount;
        // on an error, catch emits ShowError and the collection ends, so later lists are no longer
        // observed.
        observeOrderGroupItems.observeGroupList()
            .onEach { list ->
                mutableState.update {
                    it.copy(groups = list)
                }
                groupsAnalytics.trackOrderCount(list)
            }
            .catch { effectEvent.emit(Effect.ShowError(it)) }
            .launchIn(viewModelScope)
    }

    private fun updateEmptyGroupsVisibility(groupType: GroupType, visible: Boolean) {
        // Tracking runs at once on the calling thread, before the suspend call that stores the
        // flag is launched.
        groupsAnalytics.trackShowOrders(groupType, visible)
        launchSafely {
            if (visible) {
                showEmptyGroupItems(groupType)
            } else {
                hideEmptyGroupItems(groupType)
            }
        }
    }

    private fun openFilterTariffs() {
        groupsAnalytics.trackTariffFilter()
        effectEvent.emit(Effect.OpenFilterTariffs)
    }

    private fun handleGroupItemClick(groupType: GroupType, orderGroup: OrderGroup) {
        groupsAnalytics.trackGroupOrder(groupType, orderGroup.orderGroup)
        // A shared intercity group opens by its name alone, and any other group opens its details
        // with the whole list item.
        val effect = if (orderGroup.orderGroup.isSharedIntercity) {
            Effect.OpenSharedIntercity(orderGroup.orderGroup.name)
        } else {
            Effect.OpenGroupDetails(orderGroup)
        }
        effectEvent.emit(effect)
    }

    private fun reverseGroups() {
        groupsAnalytics.trackSorting()
        launchSafely {
            val oldTab = getFirstGroup.getTab()
            // The when has no else and is used as a value, so these two branches cover every
            // GroupType; for example, a stored ORDERS tab is saved back as ZONES.
            val tab = when (oldTab) {
                GroupType.ORDERS -> GroupType.ZONES
                GroupType.ZONES -> GroupType.ORDERS
            }
            setFirstGroup.saveTab(tab)
        }
    }

    private fun setInLineVisible(visible: Boolean) {
        // Reports only on a change from hidden to visible: for the events true, true, false, true
        // it reports twice.
        if (visible && !inLineVisible) {
            inLineAnalytics.reportOrderListHide()
        }
        inLineVisible = visible
    }

    private fun openGroupsSort(groupType: GroupType) {
        groupsAnalytics.trackFunnel(groupType)
        effectEvent.emit(Effect.OpenGroupsSort(groupType))
    }

    fun handleEvent(event: Event) {
        when (event) {
            is Event.TabOpened -> {
                launchSafely {
                    // The current order id and both visibility flags are read inside the
                    // coroutine, passed to trackOrderTabOpen, and the props it returns are sent to
                    // the store under the activity class.
                    val code = AppState.currentOrderId
                    val ordersVisible =
                        getEmptyGroupItemsVisibility(GroupType.ORDERS)
                    val zonesVisible =
                        getEmptyGroupItemsVisibility(GroupType.ZONES)
                    val props = groupsAnalytics.trackOrderTabOpen(
                        currentOrderId = code,
                        isOrders = ordersVisible,
                        isZones = zonesVisible,
                    )
                    analyticsStore.track(event.activityClass, "pListOrderTabOpen", props)
                }
            }

            is Event.OnShown -> {
                // Load failures are caught on the load flow itself, so they become a ShowError
                // effect instead of reaching the combined job; counterFlow is collected in the
                // same job and stops with it.
                observeJob = collectFlows(
                    flow<Unit> {
                        invalidateOrderGroups.load()
                    }.catch { effectEvent.emit(Effect.ShowError(it)) },
                    counterFlow,
                ).launchIn(viewModelScope)
            }

            is Event.OnHidden -> {
                // The safe call makes OnHidden harmless when it comes before any OnShown.
                observeJob?.cancel()
            }

            is Event.EmptyGroupsVisibilityChanged -> {
                updateEmptyGroupsVisibility(event.groupType, event.visible)
            }

            is Event.GroupItemClicked -> {
                handleGroupItemClick(event.orderGroup.type, event.orderGroup)
            }

            is Event.SortGroupsClicked -> {
                openGroupsSort(event.groupType)
            }

            Event.FilterTariffsClicked -> {
                openFilterTariffs()
            }

            Event.GroupsReversed -> {
                reverseGroups()
            }

            Event.InlineButtonClicked -> {
                inLineAnalytics.reportOrderListAutoHide()
            }

            is Event.InLineVisibilityChanged -> {
                setInLineVisible(event.visible)
            }

            Event.ResetInLineVisibleState -> {
                // After this reset, the next InLineVisibilityChanged(true) is reported again even
                // if the last value was true.
                inLineVisible = false
            }
        }
    }

    sealed interface Event {
        data class TabOpened(val activityClass: Class<*>) : Event
        data object OnShown : Event
        data object OnHidden : Event
        data class SortGroupsClicked(val groupType: GroupType) : Event
        data object FilterTariffsClicked : Event
        data object GroupsReversed : Event
        data class EmptyGroupsVisibilityChanged(val groupType: GroupType, val visible: Boolean) : Event
        data class GroupItemClicked(val orderGroup: OrderGroup) : Event
        data object InlineButtonClicked : Event
        data class InLineVisibilityChanged(val visible: Boolean) : Event
        data object ResetInLineVisibleState : Event
    }

    sealed interface Effect {
        data class OpenGroupsSort(val groupType: GroupType) : Effect
        data object OpenFilterTariffs : Effect
        data class OpenGroupDetails(val orderGroupItem: OrderGroup) : Effect
        data class OpenSharedIntercity(val groupName: String) : Effect
        data class ShowError(val throwable: Throwable) : Effect
    }

    data class State(
        val groups: List<GroupListItem>,
    ) {
        companion object {
            /**
             * Initial value of the state flow, with no groups.
             */
            val empty = State(emptyList())
        }
    }
}
