/*
 * Base RecyclerView holder that binds a ChatMessage into a bubble. Subclasses supply the
 * background drawable and color, which bind tints onto the root view, and may override the text
 * color. bind also sets the text, the time, the click callbacks and a location icon that shows
 * only when the message has a location. The nested Factory turns a message type into a view-type
 * int, then turns that int into the matching subclass holder, so its two when blocks must agree
 * number for number. The callbacks start as no-ops and are read only at click time, so they can be
 * set before or after bind.
 */
package app.chat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.values.FontManager
import app.theme.ColorRes
import app.chat.ChatMessage.MessageType
import app.drawable.DrawableTint
import app.ui.drawable.ThemeUtils

abstract class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView: View = view.findViewById(OptionsRemoteRepository.a)
    private val titleView: TextView = view.findViewById(OptionsRemoteRepository.d)
    private val subtitleView: TextView = view.findViewById(OptionsRemoteRepository.e)
    private val locationView: ImageView = view.findViewById(OptionsRemoteRepository.b)
    var onItemClick: (ChatMessage) -> Unit = {}
    var onItemLongClick: (ChatMessage) -> Unit = {}
    var onLocationClick: (ChatMessage) -> Unit = {}

    abstract fun resolveDrawable(message: ChatMessage): Drawable?

    abstract fun resolveColor(message: ChatMessage): Int

    open fun resolveTextColor(): Int {
        return itemView.context.getColor(ColorRes.z)
    }

    /**
     * Every field and listener is set again on each bind because holders are recycled. If one were
     * skipped, a reused holder would keep the previous message's value or report clicks for the
     * wrong message.
     */
    open fun bind(message: ChatMessage) {
        val backgroundTint = ColorStateList.valueOf(resolveColor(message))
        rootView.background = DrawableTint.tint(resolveDrawable(message), backgroundTint)

        rootView.setOnClickListener { onItemClick(message) }

        rootView.setOnLongClickListener {
            onItemLongClick(message)
            true
        }

        titleView.text = message.text
        titleView.setTextColor(resolveTextColor())

        subtitleView.text = message.time
        subtitleView.setTextColor(itemView.context.getColor(RemoteRepository.d))

        // This builds a new LayerDrawable on every bind rather than caching one per holder.
        locationView.background = createAvatarBackground(itemView.context, itemView.context.getColor(ColorRes.k))

        // GONE makes the icon take no layout space. The visibility is set both ways so that a
        // recycled holder doesn't keep an icon from an earlier message.
        locationView.visibility = if (message.location != null) View.VISIBLE else View.GONE

        locationView.setOnClickListener { onLocationClick(message) }
    }

    // Tinted rectangle with the theme's selectable ripple layered on top.
    private fun createAvatarBackground(context: Context, backgroundColor: Int): Drawable {
        val drawables = mutableListOf<Drawable>()

        // tint may return null. In that case the layer list holds only the ripple.
        DrawableTint.tint(
            ShapeDrawable(RectShape()), ColorStateList.valueOf(backgroundColor)
        )?.let(drawables::add)

        drawables.add(
            ThemeUtils.resolveAttribute(context, android.R.attr.selectableItemBackground)
        )

        return LayerDrawable(drawables.toTypedArray())
    }

    /**
     * This runs after the property initializers above, so the views are already found. Fonts are
     * applied once per holder, not on each bind.
     */
    init {
        FontManager.applyToHierarchy(view)
    }

    class Factory {

        /**
         * For example, IncomingMessage gives 2, which create maps to SenderMessageHolder. Any type
         * not listed gives 4.
         */
        fun getViewType(message: ChatMessage): Int {
            return when (message.type) {
                is MessageType.WarningMessage -> 0
                is MessageType.HelpMessage -> 1
                is MessageType.IncomingMessage -> 2
                is MessageType.ForMeMessage -> 3
                else -> 4
            }
        }

        /**
         * Any int other than 0 to 3 yields a StatusMessageHolder.
         */
        fun create(parent: ViewGroup, viewType: Int): MessageHolder = when (viewType) {
                0 -> HighlightMessageHolder.FACTORY4.create(parent)
                1 -> MessageViewHolder.create(parent)
                2 -> SenderMessageHolder.FACTORY2.create(parent)
                3 -> MessageWithSenderViewHolder.create(parent)
                else -> StatusMessageHolder.FACTORY3.create(parent)
            }
    }

    companion object {
        val FACTORY = Factory()
    }
}
