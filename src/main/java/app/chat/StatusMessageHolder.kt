/*
 * Holder that the base factory uses for every message type it doesn't map elsewhere. It inflates
 * MessageHandler.b and has no sender line. Its background comes from three lazily loaded drawables
 * chosen by group position, all tinted with one fixed color. The text keeps the base default
 * color.
 */
package app.chat

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.chat.ChatMessage.MessageGroupPosition
import app.ui.widgets.inflateView

class StatusMessageHolder(view: View) : MessageHolder(view) {

    private val primaryDrawable by lazy {
        ContextCompat.getDrawable(view.context, PelteDor.d)
    }

    private val secondaryDrawable by lazy {
        ContextCompat.getDrawable(view.context, PelteDor.e)
    }

    private val tertiaryDrawable by lazy {
        ContextCompat.getDrawable(view.context, PelteDor.f)
    }

    /**
     * Unlike in SenderMessageHolder, the last message gets the second drawable and the middle
     * message gets the third.
     */
    override fun resolveDrawable(message: ChatMessage): Drawable? {
        return when (message.shape) {
            is MessageGroupPosition.FirstMessageInGroup -> primaryDrawable
            is MessageGroupPosition.LastMessageInGroup -> secondaryDrawable
            is MessageGroupPosition.MiddleMessageInGroup -> tertiaryDrawable
        }
    }

    override fun resolveColor(message: ChatMessage): Int {
        return itemView.context.getColor(RemoteRepository.e)
    }

    class Factory {

        fun create(parent: ViewGroup): MessageHolder {
            return StatusMessageHolder(parent.inflateView(MessageHandler.b))
        }
    }

    companion object {
        val FACTORY3 = Factory()
    }
}
