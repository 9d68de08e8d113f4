/*
 * Turns any order update into an empty-list state carrying only whether auto mode is active; the
 * old state, saved state and orders play no part.
 */
package com.priravik.screen.recommendation_orders

import androidx.lifecycle.SavedStateHandle
import air.DriverStatusRepository
import app.delivery.OrderInfo
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State

class AutoStateReducer(
    private val driverStatusRepository: DriverStatusRepository
) {
    
    fun reduce(
        stateHandle: SavedStateHandle,
        oldState: State,
        newOrders: List<OrderInfo>
    ): State {
        val status = driverStatusRepository.status.value
        // A missing status counts as inactive.
        val isAutoActivated = status?.autoIsActivated() ?: false
        return State.EmptyList(isAutoActivated)
    }
}
