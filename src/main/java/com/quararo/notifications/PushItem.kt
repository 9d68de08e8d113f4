/*
 * Wraps a push message and its selection flag as a list item, in either a plain message variant or
 * a web content variant.
 */
package com.quararo.notifications

import app.instructions.KeyedItem
import com.priravik.remote.dto.push.PushMessage

internal sealed class PushItem(
    push: PushMessage,
    isSelected: Boolean
) : KeyedItem(key = "push_${push.id}") {

    abstract val push: PushMessage
    abstract val isSelected: Boolean

    data class MessageContentPushItem(
        override val push: PushMessage,
        override val isSelected: Boolean
    ) : PushItem(push, isSelected)

    data class WebContentPushItem(
        override val push: PushMessage,
        override val isSelected: Boolean
    ) : PushItem(push, isSelected)

}
