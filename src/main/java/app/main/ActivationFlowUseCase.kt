/*
 * Merges driver status and current order info into a single flag saying whether assigning is
 * allowed.
 */
package app.main

import air.DriverStatusRepository
import air.OrderInfoStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ActivationFlowUseCase(
    private val featureFlag: HideOrderListFlag,
    private val statusRepository: DriverStatusRepository,
    private val currentOrderRepository: OrderInfoStore
) {
    /**
     * Emits only after both flows have emitted once; a null status counts as not activated, and
     * the flag is re-read on every emission.
     */
    fun observeCanAssign(): Flow<Boolean> = combine(
        statusRepository.getStatusFlow(),
        currentOrderRepository.getOrderInfoFlow()
    ) { status, orderInfo ->
        !featureFlag.isOrderListHidden() || status?.autoIsActivated() == true || orderInfo != null
    }
}
