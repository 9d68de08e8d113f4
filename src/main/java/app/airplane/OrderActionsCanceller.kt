/*
 * Cancels all pending order actions whenever an expired or guest session arrives; nothing is
 * tracked, so repeated calls cancel again.
 */
package app.airplane

import android.content.Context
import app.auth.session.Session
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker

class OrderActionsCanceller(
    private val orderActionsInvoker: OrderActionsInvoker,
) : StateHandler {
    override suspend fun handleState(context: Context, state: Session) {
        if (state.isExpiredOrGuest()) {
            orderActionsInvoker.cancelAll()
        }
    }
}
