/*
 * Turns each incoming order into a true/false signal for showing the assigned-order shimmer,
 * judged against one fixed status and a flag read from the loader again for every order.
 */
package com.priravik.driver.feature.main

import app.shimmer.ShimmerStateLoader
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.flow.FlowCollector

class AssignedOrderCollector(
    private val collector: FlowCollector<Boolean>,
    private val loader: ShimmerStateLoader,
    private val status: UpdateExResponse.Status,
) : FlowCollector<UpdateExResponse.OrderInfo> {

    override suspend fun emit(value: UpdateExResponse.OrderInfo) {
        with(collector) {
            val isLoaderEnabled = loader.loadFlag()
            // Because && binds tighter than ||, the last clause is true only when the status is
            // none of the three states; e.g. flag on, order not accepted and courier set gives
            // true.
            val isEmitting = when {
                !isLoaderEnabled ||
                value.isAccepted() ||
                !status.isMissionStart() && !status.isMissionStartA() && !status.isCourierSet() -> false
                else                                                                            -> true
            }
            emit(isEmitting)
        }
    }
}
