package com.quararo.feedback.create

import Q0.m_2
import android.os.Bundle
import app.orderdetail.IdIds

abstract class CreateFeedbackFragmentDirections {
    /**
     * Being a data class, two actions with the same organizationId are equal.
     */
    private data class ActionCreateToOrders(
        val organizationId: Long,
    ) : m_2 {
        override val actionId: Int = IdIds.actionCreateToOrders

        override fun a(): Int = actionId

        override fun b(): Bundle =
            Bundle().apply {
                // The key must match the name the destination reads its argument under.
                putLong("organizationId", this@ActionCreateToOrders.organizationId)
            }
    }

    private data class ActionCreateToChat(
        val feedbackId: Long,
    ) : m_2 {
        override val actionId: Int = IdIds.actionCreateToChat

        override fun a(): Int = actionId

        override fun b(): Bundle =
            Bundle().apply {
                // A chat destination reads this under "feedbackId"; renaming either side drops the
                // value.
                putLong("feedbackId", this@ActionCreateToChat.feedbackId)
            }
    }

    companion object {
        fun actionCreateToOrders(organizationId: Long): m_2 = ActionCreateToOrders(organizationId)

        fun actionCreateToChat(feedbackId: Long): m_2 = ActionCreateToChat(feedbackId)
    }
}
