/*
 * List item keyed by the message's hash, so equal messages share one key.
 */
package app.prompt

import app.instructions.KeyedItem

data class FeedbackMessageItem(
    val message: FeedbackMessage
) : KeyedItem("message_${message.hashCode()}")
