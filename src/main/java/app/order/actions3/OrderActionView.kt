/*
 * Holds an optional order action together with an optional timer expiry state and an enabled flag
 * that defaults to true.
 */
package app.order.actions3

import app.timer.Timer2
import com.priravik.driver.feature.order.actions.OrderAction

data class OrderActionView(
    val action: OrderAction?,
    val timerStatus: Timer2.ExpiryState? = null,
    val enabled: Boolean = true
)
