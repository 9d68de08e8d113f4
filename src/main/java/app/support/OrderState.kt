/*
 * Three states: no order, detached, or attached to a specific completed order.
 */
package app.support

import app.prompt.CompletedOrder

sealed class OrderState {
    object Idle : OrderState()
    object Detached : OrderState()
    data class Attached(val order: CompletedOrder) : OrderState()
}
