/*
 * Fills a LinearLayout with icon-and-text tiles built from CommentsState. renderComments first
 * removes all children, so each call rebuilds the list from scratch. It then adds tiles in a fixed
 * order: the purchases description, the purchases balance, the extra info and the client info
 * message, skipping each one that is empty. The layout is hidden when no tile was added.
 * bindCommentItem inflates each tile into the parent, spaces it from the tile above, sets or loads
 * the icon and renders the text as HTML.
 */
package app.order.ui

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.binding2.ImageTextTileBinding
import app.model.Link
import app.res.drawables.DrawableIds
import app.res.values.FontManager
import app.res.values.applySize
import app.ui.widgets.dpToPx
import app.ui.widgets.setHtmlText
import coil.load

private fun bindCommentItem(
    parent: LinearLayout,
    inflater: LayoutInflater,
    link: Link?,
    iconRes: Int,
    text: String,
    showIcon: Boolean
) {
    val binding = ImageTextTileBinding.inflate(inflater, parent, true)

    // Every tile after the first one is separated by a top margin
    if (parent.childCount > 1) {
        binding.root.updateLayoutParams<LinearLayout.LayoutParams> {
            topMargin = parent.context.dpToPx(16)
        }
    }

    binding.ivIcon.isVisible = showIcon

    if (showIcon) {
        // A remote icon link takes priority over the local drawable; iconRes is still passed to
        // applySize for the loaded image.
        if (link != null) {
            binding.ivIcon.load(link.value) { applySize(iconRes) }
        } else {
            binding.ivIcon.setImageResource(iconRes)
        }
    }


    binding.tvTitle.setHtmlText(text)
    FontManager.applyNormal(binding.tvTitle)
}

fun LinearLayout.renderComments(state: CommentsState) {
    removeAllViews()
    val inflater = LayoutInflater.from(context)

    // Icons show only when there is no purchases info or it is marked as courier; a non-courier
    // purchase hides the icons on every tile, including the extra-info tiles.
    val isCouriers = state.purchases == null || state.purchases.isCourier

    state.purchases?.let { orderHashInfo ->
        if (orderHashInfo.description.isNotEmpty()) {
            bindCommentItem(this, inflater, orderHashInfo.iconLink, DrawableIds.icPurchases, orderHashInfo.description, isCouriers)
        }
        if (!orderHashInfo.balance.isNullOrBlank()) {
            bindCommentItem(this, inflater, null, DrawableIds.icBalance, orderHashInfo.balance, isCouriers)
        }
    }

    if (!state.dopInfo.isNullOrBlank()) {
        bindCommentItem(this, inflater, null, DrawableIds.icDopInfo, state.dopInfo, isCouriers)
    }

    val clientsMessage = state.clientsInfo?.dopInfo
    if (!clientsMessage.isNullOrBlank()) {
        bindCommentItem(this, inflater, null, DrawableIds.icClientsInfo, clientsMessage, isCouriers)
    }

    // When all four sources were empty or missing, nothing was added and the whole block is
    // hidden.
    isVisible = childCount != 0
}

// The tile's views under the names this file reads them by.
private val ImageTextTileBinding.ivIcon get() = icon
private val ImageTextTileBinding.tvTitle get() = label
