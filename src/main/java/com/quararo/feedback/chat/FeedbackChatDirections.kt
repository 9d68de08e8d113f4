/*
 * Builds the navigation action from the feedback chat to the orders screen, putting organizationId
 * in the action's argument Bundle.
 */
package com.quararo.feedback.chat

import android.os.Bundle
import androidx.navigation.NavDirections as NavigationAction
import app.orderdetail.IdIds

class FeedbackChatDirections private constructor() {
    private data class ActionChatToOrders(
        val organizationId: Long,
    ) : NavigationAction {
        override val actionId: Int = IdIds.actionChatToOrders

        /**
         * A new Bundle is built on each read, so changes to a returned Bundle do not affect the
         * action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("organizationId", this.organizationId)
                return result
            }
    }

    companion object {
        fun actionToOrders(organizationId: Long): NavigationAction = ActionChatToOrders(organizationId)
    }
}
