/*
 * Builds the navigation directions for the channel-list-to-chat action: create wraps the chat id,
 * name, message limit and location flag in a private data class, whose arguments getter packs them
 * into a Bundle.
 */
package com.quararo.chat_list.channel

import androidx.navigation.NavDirections
import android.os.Bundle
import navigation.R

/** Navigation directions from the channel list to a chat. */
abstract class ActionListToChatFactory {

    private data class ActionListToChat(
        private val id: String,
        private val name: String,
        private val limitMessages: Int,
        private val allowSendLocation: Boolean
    ) : NavDirections {

        override val actionId: Int = R.id.action_list_to_chat

        /**
         * Builds a new Bundle on every read, and the destination has to read these exact keys: for
         * example, limitMessages 50 is stored as an Int under limit_messages.
         */
        override val arguments: Bundle get() {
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
        ): NavDirections {
            return ActionListToChat(id, name, limitMessages, allowSendLocation)
        }
    }
}
