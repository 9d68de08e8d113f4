/*
 * Builds three LiveData values from the driver status stream: a loading flag, the status panel
 * mode and whether the assigned-order shimmer may show. Both derived streams share the non-null
 * status flow. The panel stream clears the loading flag each time it delivers, and the order
 * stream is rebuilt per status.
 */
package com.priravik.driver.feature.main

import air.DriverStatusRepository
import air.OrderInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.shimmer.ShimmerStateLoader
import kotlinx.coroutines.flow.*
import statuspanel.StatusPanelSettingsReader
import ui.CoroutineViewModel

class MainStatusViewModel(
    statusRepository: DriverStatusRepository,
    statusPanelFeatureFlag: StatusPanelSettingsReader,
    currentOrderRepository: OrderInfoStore,
    canShowAssignedOrderShimmer: ShimmerStateLoader,
) : CoroutineViewModel() {

    // Stays true until the first status panel state has been delivered
    private val statusMutable = MutableLiveData(true)
    /**
     * Null statuses are dropped, so neither derived stream does anything until a real status
     * arrives.
     */
    private val statusFlow = statusRepository.observeStatus().filterNotNull()

    val status: LiveData<Boolean> = statusMutable
    /**
     * debounce(200L) forwards a state only after 200 ms with no newer one, so a burst of statuses
     * yields a single panel state.
     */
    val statusPanel: LiveData<MainStatusState> =
        StatusPanelFlow(statusFlow, statusPanelFeatureFlag).debounce(200L)
            .onEach { statusMutable.value = false }
            .asLiveData()

    // Restarts the order observation for every new status
    val assignedOrder: LiveData<Boolean> =
        statusFlow.flatMapLatest {
            with(currentOrderRepository) {
                // Orders are null-filtered and debounced by 500 ms; flatMapLatest cancels this
                // flow, including any pending order, once a newer status arrives.
                AssignedOrderFlow(
                    source = orderInfoFlow.filterNotNull().debounce(500L),
                    loader = canShowAssignedOrderShimmer,
                    status = it
                )
            }
        }.asLiveData()

    sealed interface MainStatusState {
        object Regular : MainStatusState
        object StatusPanel : MainStatusState
        object SharedIntercity : MainStatusState
    }
}
