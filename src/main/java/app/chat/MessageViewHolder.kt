/*
 * Shows a chat message with no sender label: the color is read from RemoteRepository.messageColor,
 * and the sender text is always empty.
 */
package app.chat

import android.view.View
import android.view.ViewGroup
import app.ui.widgets.inflateView

class MessageViewHolder(
    view: View,
) : SenderMessageHolder(view) {
    override fun resolveColor(message: ChatMessage): Int =
        itemView.context.getColor(RemoteRepository.messageColor)

    override fun formatSender(message: ChatMessage): String = ""

    companion object {
        fun create(parent: ViewGroup): MessageHolder =
            MessageViewHolder(
                parent.inflateView(MessageHandler.layoutRes),
            )
    }
}
