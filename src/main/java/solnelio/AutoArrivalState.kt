/*
 * Exposes the current order, the arrival timer state and an auto-arrival-disabled flag as
 * LiveData, plus the global update status.
 */
package solnelio

import app.AppState
import air.OrderInfoStore
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.priravik.driver.ui.controls.start.ArrivalTimeController
import com.priravik.remote.dto.UpdateExResponse

class AutoArrivalState(currentOrderRepository: OrderInfoStore, arrivalTimer: ArrivalTimeController) {

    /**
     * True only for an order that is present and has auto arrival time turned off. A null order
     * maps to false.
     */
    private object AutoArrivalDisabledCheck : (UpdateExResponse.OrderInfo?) -> Boolean {
        override fun invoke(order: UpdateExResponse.OrderInfo?): Boolean =
            order != null && !order.isAutoArrivalTimeEnabled
    }

    val orderLiveData = currentOrderRepository.orderInfoFlow.asLiveData()
    val timerLiveData = arrivalTimer.state.asLiveData()
    val autoArrivalLiveData = orderLiveData.map(AutoArrivalDisabledCheck)

    /**
     * Read from AppState on each access, not stored here.
     */
    val status: UpdateExResponse.Status
        get() = AppState.updateStatus
}
