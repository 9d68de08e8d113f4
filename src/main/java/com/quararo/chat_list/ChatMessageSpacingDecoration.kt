/*
 * Adds vertical gaps between chat messages based on where each message sits in its group, reading
 * the messages from the RecyclerView's ChatListAdapter.
 */
package com.quararo.chat_list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatMessage
import app.chat.ChatMessage.MessageGroupPosition
import app.ui.widgets.dpToPx

class ChatMessageSpacingDecoration : RecyclerView.ItemDecoration() {

    private fun getAdapterItems(view: RecyclerView): List<ChatMessage>? {
        return (view.adapter as? ChatListAdapter?)?.currentList
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Any other adapter type, or no adapter, leaves only the default offsets.
        val adapterItems = getAdapterItems(parent) ?: return
        val position = parent.getChildAdapterPosition(view)
        // The first item gets no extra top spacing
        if (position != 0 && position in adapterItems.indices) {
            val message = adapterItems[position]
            // For example, a FirstMessageInGroup at position 3 gets 16dp more space above it,
            // while middle and last messages get 4dp, which keeps a group close together.
            outRect.top += when (message.shape) {
                is MessageGroupPosition.FirstMessageInGroup -> {
                    view.context.dpToPx(16)
                }
                is MessageGroupPosition.MiddleMessageInGroup -> {
                    view.context.dpToPx(4)
                }
                is MessageGroupPosition.LastMessageInGroup -> {
                    view.context.dpToPx(4)
                }
            }
        }
    }
}
