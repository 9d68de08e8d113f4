/*
 * Serializable snapshot of an order's per-point visit states, with the point list read from the
 * "pointStates" field.
 */
package com.priravik.remote.dto.nextaddress

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressesState(
    val orderId: Long = 0,
    val orderVersion: Long = 0,
    @SerialName("pointStates") private val _states: List<PointState>? = null
) {
    /**
     * Returns an empty list when the list is null or absent.
     */
    val states: List<PointState>
        get() = _states ?: emptyList()
}
