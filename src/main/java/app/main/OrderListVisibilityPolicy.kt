/*
 * Combines the hide flag, the driver status and the current order into one show decision, reading
 * each flow's current value once per call.
 */
package app.main

import air.DriverStatusRepository
import air.OrderInfoStore
import javax.inject.Inject

class OrderListVisibilityPolicy @Inject constructor(
    private val featureFlag: HideOrderListFlag,
    private val statusRepository: DriverStatusRepository,
    private val currentOrderRepository: OrderInfoStore
) {
    fun shouldShow(): Boolean {
        val hiddenFlagEnabled = featureFlag.isOrderListHidden()
        val autoHiddenStatus = statusRepository.statusFlow.value?.autoIsActivated() == true
        val hasActiveOrder = currentOrderRepository.orderInfoFlow.value != null
        // A null status counts as not automatic, so only the flag can hide the list.
        return !hiddenFlagEnabled || autoHiddenStatus || hasActiveOrder
    }
}
