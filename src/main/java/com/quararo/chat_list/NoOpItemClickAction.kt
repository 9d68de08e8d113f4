/*
 * Stateless callback that ignores its message, used as the default for onItemClick.
 */
package com.quararo.chat_list

import app.chat.ChatMessage

internal object NoOpItemClickAction : (ChatMessage) -> Unit {
    override fun invoke(message: ChatMessage) {
        // No operation
    }
}
