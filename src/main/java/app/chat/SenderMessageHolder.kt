/*
 * Bubble holder that gives the message a shape based on its position in a group and adds a sender
 * line. resolveDrawable picks one of three drawables, each loaded lazily once per holder when
 * first used. bind runs the base bind first, then fills the sender line. The line is visible only
 * for the first message of a group, and only when its text isn't empty. Subclasses such as
 * HighlightMessageHolder change only the colors and keep this logic.
 */
package app.chat

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.chat.ChatMessage.MessageGroupPosition
import app.ui.widgets.inflateView

open class SenderMessageHolder(view: View) : MessageHolder(view) {

    private val primaryDrawable by lazy {
        ContextCompat.getDrawable(view.context, PelteDor.a)
    }

    private val secondaryDrawable by lazy {
        ContextCompat.getDrawable(view.context, PelteDor.c)
    }

    private val tertiaryDrawable by lazy {
        ContextCompat.getDrawable(view.context, PelteDor.b)
    }

    private val senderView = view.findViewById<TextView>(OptionsRemoteRepository.c)

    override fun resolveDrawable(message: ChatMessage): Drawable? {
        // The when has no else branch, so it must be exhaustive. A new MessageGroupPosition
        // subtype needs a branch here.
        return when (message.shape) {
            is MessageGroupPosition.FirstMessageInGroup -> primaryDrawable
            is MessageGroupPosition.MiddleMessageInGroup -> secondaryDrawable
            is MessageGroupPosition.LastMessageInGroup -> tertiaryDrawable
        }
    }

    override fun resolveColor(message: ChatMessage): Int {
        return itemView.context.getColor(RemoteRepository.b)
    }

    override fun bind(message: ChatMessage) {
        super.bind(message)

        senderView.text = formatSender(message)
        senderView.setTextColor(resolveTextColor())
        // This reads the text just set, so an empty result from formatSender hides the line.
        senderView.isVisible = message.isFirstInGroup && senderView.text.isNotEmpty()
    }

    /**
     * Parts that are empty are skipped, and spaces go only between parts that are present. For
     * example, name N, city C and role R give "N C (R):", and role R alone gives "(R):". With no
     * sender, or with every part empty, the result is "".
     */
    open fun formatSender(message: ChatMessage): String {
        return message.sender?.let { sender ->

            val text = StringBuilder()

            if (!sender.name().isNullOrEmpty()) {
                text.append(sender.name().toString())
            }

            if (!message.city.isNullOrEmpty()) {
                if (text.isNotEmpty()) text.append(" ")
                text.append(message.city.toString())
            }

            if (sender.role().isNotEmpty()) {
                if (text.isNotEmpty()) text.append(" ")
                text.append("(${sender.role()})")
            }

            if (text.isNotEmpty()) text.append(":")

            text.toString()
        }.orEmpty()
    }

    class Factory {

        fun create(parent: ViewGroup): MessageHolder {
            return SenderMessageHolder(parent.inflateView(MessageHandler.a))
        }
    }

    companion object {
        val FACTORY2 = Factory()
    }
}
