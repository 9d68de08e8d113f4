/*
 * Builds the NavDirections for the two actions that leave the create-feedback screen. Each private
 * data class pairs an action id from IdIds with a Bundle carrying one Long. The companion
 * functions are the only way to construct them.
 */
package com.quararo.feedback.create

import androidx.navigation.NavDirections
import android.os.Bundle
import app.orderdetail.IdIds

abstract class CreateFeedbackFragmentDirections {
    private data class ActionCreateToOrders(
        val organizationId: Long,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionCreateToOrders

        /**
         * The getter builds a new Bundle on every access, so no caller shares or mutates a stored
         * one.
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                putLong("organizationId", this@ActionCreateToOrders.organizationId)
            }
    }

    private data class ActionCreateToChat(
        val feedbackId: Long,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionCreateToChat

        override val arguments: Bundle get() =
            Bundle().apply {
                putLong("feedbackId", this@ActionCreateToChat.feedbackId)
            }
    }

    companion object {
        fun actionCreateToOrders(organizationId: Long): NavDirections = ActionCreateToOrders(organizationId)

        fun actionCreateToChat(feedbackId: Long): NavDirections = ActionCreateToChat(feedbackId)
    }
}
