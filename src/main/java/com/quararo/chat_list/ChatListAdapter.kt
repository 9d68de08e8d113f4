/*
 * Shows ChatMessage rows and diffs each submitted list so only changed rows rebind.
 * MessageView.FACTORY picks view types and creates holders. The three callback properties, no-op
 * by default, are passed to each holder when it is bound.
 */
package com.quararo.chat_list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.chat.ChatMessage
import app.chat.MessageHolder as MessageView

internal class ChatListAdapter : ListAdapter<ChatMessage, MessageView>(DIFF_CALLBACK) {

    var onItemClick: (ChatMessage) -> Unit = NoOpItemClickAction
    var onItemAction: (ChatMessage) -> Unit = NoOpItemLongClickAction
    var onItemLongClick: (ChatMessage) -> Unit = NoOpItemAction

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageView.FACTORY.create(parent, viewType)

    override fun getItemViewType(position: Int) = MessageView.FACTORY.getViewType(currentList[position])

    override fun onBindViewHolder(holder: MessageView, position: Int) {
        // Each lambda reads the adapter property at click time, so reassigning a callback later
        // still reaches holders that are already bound.
        holder.onItemClick = { onItemClick(it) }
        holder.onItemLongClick = { onItemAction(it) }
        holder.onLocationClick = { onItemLongClick(it) }
        holder.bind(currentList[position])
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatMessage>() {
            // A matching id marks the same row. If its contents are unequal, the row is rebound in
            // place instead of being removed and inserted.
            override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem == newItem
        }
    }
}
