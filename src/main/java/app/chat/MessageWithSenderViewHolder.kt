/*
 * Shows a chat message with a sender label, colored from RemoteRepository.senderColor, whose text
 * extends the base holder's sender string with a localized word.
 */
package app.chat

import android.view.View
import android.view.ViewGroup
import app.resources3.StringIds
import app.ui.widgets.inflateView

class MessageWithSenderViewHolder(
    private val view: View,
) : SenderMessageHolder(view) {
    override fun resolveColor(message: ChatMessage): Int =
        itemView.context.getColor(RemoteRepository.senderColor)

    /**
     * One trailing colon is removed and put back after the StringIds.to_lowercase_1n text, so
     * "Bob:" becomes "Bob <text>:". An empty base string stays empty.
     */
    override fun formatSender(message: ChatMessage): String {
        val sender = super.formatSender(message)
            .removeSuffix(":")
        val nick = view.context.getString(StringIds.to_lowercase_1n)
        return if (sender.isNotEmpty()) "$sender $nick:" else ""
    }

    companion object {
        fun create(parent: ViewGroup): MessageHolder =
            MessageWithSenderViewHolder(
                parent.inflateView(MessageHandler.layoutRes),
            )
    }
}
