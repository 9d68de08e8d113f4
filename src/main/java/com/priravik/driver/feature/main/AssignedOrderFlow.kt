/*
 * Adapts an order flow into a cold Flow<Boolean>: every collect call starts a fresh collection of
 * the source and routes each order through an AssignedOrderCollector bound to a single status.
 */
package com.priravik.driver.feature.main

import app.shimmer.ShimmerStateLoader
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AssignedOrderFlow(
    private val source: Flow<UpdateExResponse.OrderInfo>,
    private val loader: ShimmerStateLoader,
    private val status: UpdateExResponse.Status,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // This suspends until the source completes or is cancelled, and each order yields exactly
        // one Boolean.
        source.collect(
            AssignedOrderCollector(
                collector = collector,
                loader = loader,
                status = status
            )
        )
    }
}
