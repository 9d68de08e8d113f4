/*
 * Holds an editable copy of the current order's waypoints, loaded once at creation, and saves it
 * back through the order interactor. The loaded list's hash is kept so hasChanges, saveEnabled and
 * checkChanges can tell whether anything was edited. moveWaypoint, upsertWaypoint and
 * removeWaypoint publish the edited list and raise one-shot events such as the index to select.
 * Saving needs at least two waypoints, shows the reply as a message, requests a refresh and then
 * reports the screen as unchanged.
 */
package com.quararo.edit_route

import air.OrderInfoStore
import app.contracts.UiEvent
import app.dialogs.reversed.IsReversedButtonsEnabledUseCase
import app.editroute.RouteAnalytics
import app.livedata.PendingLiveData
import app.livedata.zipWith
import app.push.IntercityOrderInteractor
import app.lanlanor.PushEvents
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.WaypointResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

/**
 * isEditMode comes from the Factory and decides whether a successful save also requests closing.
 */
class DatePickerViewModel @AssistedInject constructor(
        @Assisted private val isEditMode: Boolean,
        val ordersInteractor: IntercityOrderInteractor,
        private val currentOrderRepository: OrderInfoStore,
        private val analytics: RouteAnalytics,
        private val forceUpdateController: PushEvents,
        private val isReversedButtonsDialog: IsReversedButtonsEnabledUseCase
) : CoroutineViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(isEditMode: Boolean): DatePickerViewModel
    }

    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingMutable

    private var waypointsSnapshot = emptyList<WaypointResponse>()
    /**
     * Hash of the list as loaded; every change check compares the current list's hashCode against
     * this number.
     */
    private var snapshotHash = 0

    private val waypointsMutable = MutableLiveData<List<WaypointResponse>>(emptyList())
    val waypoints: LiveData<List<WaypointResponse>> = waypointsMutable

    private val selectedIndexEvents = PendingLiveData<Int>()
    val selectedIndex: LiveData<Int> = selectedIndexEvents

    val multipleWaypoints = waypoints.map { it.size >= 2 }

    private val notEnoughWaypointsEvents = PendingLiveData<Unit>()
    val notEnoughWaypoints: LiveData<Unit> = notEnoughWaypointsEvents

    // Re-evaluates hasChanges after the list was modified in place
    private val refreshTrigger = MutableLiveData(Unit)
    private val hasChanges = waypoints.zipWith(refreshTrigger) { points, _ -> points.hashCode() != snapshotHash }
    /**
     * True only when loading is false and the list differs from the snapshot; a null on either
     * side gives false.
     */
    val saveEnabled = loading.zipWith(hasChanges) { loading, hasChanges -> loading == false && hasChanges == true }

    private val changedEvents = PendingLiveData<Unit>()
    val changed: LiveData<Unit> = changedEvents

    private val closeEvents = PendingLiveData<Unit>()
    val closeRequests: LiveData<Unit> = closeEvents

    private val unchangedEvents = PendingLiveData<Unit>()
    val unchanged: LiveData<Unit> = unchangedEvents

    private val reversedButtonsEvents = PendingLiveData<Boolean>()
    val reversedButtons: LiveData<Boolean> = reversedButtonsEvents

    init {
        launchSafely {

            val orderInfo = currentOrderRepository.orderInfoFlow.first() ?: return@launchSafely
            trackLocationCount(orderInfo)

            loadingMutable.value = true
            // The mutable copy itself is published, so moveWaypoint can reorder it in place;
            // snapshotHash is a plain Int and stays as taken here.
            waypointsSnapshot = ordersInteractor.loadOrderDetails(orderInfo.orderId).toMutableList()
            snapshotHash = waypointsSnapshot.hashCode()
            waypointsMutable.value = waypointsSnapshot
            reversedButtonsEvents.value = isReversedButtonsDialog()
            loadingMutable.value = false
        }

        // Each time the current order becomes null, the screen is told there is nothing to save.
        currentOrderRepository.orderInfoFlow
                .onEach { orderInfo ->
                    if (orderInfo == null)
                        unchangedEvents.value = Unit
                }
                .launchIn(viewModelScope)
    }

    private fun trackLocationCount(orderInfo: UpdateExResponse.OrderInfo) {
        analytics.trackEdit(orderInfo.structInfo?.countHasLocationAddresses ?: 0)
    }

    fun moveWaypoint(from: Int, to: Int) = launchSafely {
        if (from == to)
            return@launchSafely

        // Works only when the published list is mutable; the list is reordered without setting a
        // new value, so refreshTrigger re-runs the change check. Example: from 0 to 2 on [A, B, C]
        // removes A, giving [B, C], then inserts at 2 for [B, C, A].
        val list = waypointsMutable.value as? MutableList ?: return@launchSafely
        list.removeAt(from).let { list.add(to, it) }
        refreshTrigger.value = Unit
    }

    fun upsertWaypoint(address: WaypointResponse, index: Int) = launchSafely {
        val source = waypointsMutable.value ?: return@launchSafely
        val list = source.toMutableList()

        // An index of -1 appends and any other index replaces that slot, with an index past the
        // end ignored; the passed address gets its new index written into it.
        if (index != -1) {
            if (index >= list.size)
                return@launchSafely

            address.index = index
            list[index] = address
            waypointsMutable.value = list
            analytics.trackMark()
        } else {
            list.add(address)
            address.index = list.lastIndex
            waypointsMutable.value = list
            // Selects the entry before the new one: appending to [A, B] gives lastIndex 2 and
            // selects 1.
            selectedIndexEvents.value = list.lastIndex - 1
            analytics.trackAddMark(list.size)
        }
    }

    fun checkChanges() = launchSafely {
        val list = waypointsMutable.value?.toMutableList() ?: return@launchSafely
        if (list.hashCode() != snapshotHash)
            changedEvents.value = Unit
        else
            unchangedEvents.value = Unit
    }

    fun removeWaypoint(index: Int) = launchSafely {
        val list = waypointsMutable.value?.toMutableList() ?: return@launchSafely
        if (index >= list.size)
            return@launchSafely

        list.removeAt(index)
        waypointsMutable.value = list
        // Selects the entry before the removed one, which is -1 when index 0 is removed.
        selectedIndexEvents.value = index - 1
        analytics.trackDeleteMark()
    }

    fun saveWaypoints() = launchSafely {

        val order = currentOrderRepository.orderInfoFlow.first() ?: return@launchSafely
        val waypoints = waypointsMutable.value.orEmpty().toMutableList()
        if (waypoints.size < 2) {
            analytics.trackSaveError()
            notEnoughWaypointsEvents.value = Unit
            return@launchSafely
        }

        analytics.trackSaveEdit(waypoints.size)
        loadingMutable.value = true
        // The save result is shown to the user as a text message, then a refresh is requested.
        ordersInteractor.saveOrderFields(order.orderId, waypoints).also {
            forceUpdateController.postEffect(UiEvent.TextMessage(it))
        }

        forceUpdateController.postRefresh()

        if (isEditMode)
            closeEvents.value = Unit

        unchangedEvents.value = Unit
    }

    /**
     * Clears the loading flag so saveEnabled can turn true again after a failure.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        loadingMutable.value = false
    }
}
