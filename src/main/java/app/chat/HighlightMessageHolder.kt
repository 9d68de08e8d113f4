/*
 * Holder for warning messages (view type 0). It keeps SenderMessageHolder's layout, group shapes
 * and sender line, and swaps only the background and text colors.
 */
package app.chat

import android.view.View
import android.view.ViewGroup
import app.ui.widgets.inflateView

class HighlightMessageHolder(view: View) : SenderMessageHolder(view) {

    override fun resolveColor(message: ChatMessage): Int {
        return itemView.context.getColor(RemoteRepository.f)
    }

    /**
     * SenderMessageHolder.bind also uses this value, so it colors the sender line as well as the
     * message text.
     */
    override fun resolveTextColor(): Int {
        return itemView.context.getColor(RemoteRepository.g)
    }

    class Factory {

        fun create(parent: ViewGroup): MessageHolder {
            return HighlightMessageHolder(parent.inflateView(MessageHandler.a))
        }
    }

    companion object {
        val FACTORY4 = Factory()
    }
}
