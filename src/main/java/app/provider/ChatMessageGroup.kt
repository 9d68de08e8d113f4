/*
 * Pairs a batch of chat messages with a flag saying whether stored messages should be discarded.
 */
package app.provider

import app.chat.ChatMessage

data class ChatMessageGroup(
    val needClearCurrent: Boolean,
    val messages: List<ChatMessage>
)
