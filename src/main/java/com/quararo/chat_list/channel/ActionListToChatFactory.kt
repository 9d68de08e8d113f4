package com.quararo.chat_list.channel

import Q0.m_2
import android.os.Bundle
import navigation.R

/** Navigation directions from the channel list to a chat. */
abstract class ActionListToChatFactory {

    private data class ActionListToChat(
        private val id: String,
        private val name: String,
        private val limitMessages: Int,
        private val allowSendLocation: Boolean
    ) : m_2 {

        override val actionId: Int = R.id.action_list_to_chat

        override fun a(): Int = actionId

        /**
         * Keys are snake_case forms of the property names; any reader of this bundle must use the
         * same strings.
         */
        override fun b(): Bundle {
            val res = Bundle()
            res.putString("id", this.id)
            res.putString("name", this.name)
            res.putInt("limit_messages", this.limitMessages)
            res.putBoolean("allow_send_location", this.allowSendLocation)
            return res
        }
    }

    companion object {
        fun create(
            id: String,
            name: String,
            limitMessages: Int,
            allowSendLocation: Boolean
        ): m_2 {
            // Callers only see the interface type; equal arguments give equal objects by
            // data-class equality.
            return ActionListToChat(id, name, limitMessages, allowSendLocation)
        }
    }
}
