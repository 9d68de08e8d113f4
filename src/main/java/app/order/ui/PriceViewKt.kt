/*
 * Binds a PriceState onto two layouts: a full progress panel and a compact divided-text row. Both
 * entry points apply fonts, route clicks to the caller's callback, then fill the prefix, price
 * text, payment method lines and payment status icon through shared private helpers. Only the full
 * panel also loads a price icon and drives the details text through the loading, collapsed and
 * expanded states with a fade. Helpers reach views through the private extension properties at the
 * bottom, and colors that arrive as strings in Price are parsed with Color.parseColor.
 */
package app.order.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.binding2.DividedTextBinding
import app.binding2.ProgressPanelBinding
import app.delivery.OrderInfo
import app.delivery.Price
import app.model.Link
import app.res.values.ColorRes
import app.res.values.DrawableIds
import app.res.values.FontManager
import app.res.values.limitAutoSizeMax
import app.res.values.showTooltip
import app.ui.widgets.spToPx
import coil.load

/**
 * The default color is read from the root context on every call and becomes the details text
 * background.
 */
fun ProgressPanelBinding.bindPriceState(
    state: PriceState,
    onClick: () -> Unit,
    color: Int = root.context.getColor(ColorRes.priceDetailsBackground),
) {
    FontManager.applyFonts(root)

    overlay.setOnClickListener { onClick() }

    updatePriceIcon(state.price.iconLink)
    tvPricePrefix.bindPricePrefix(state.price)
    tvPrice.bindPriceText(state.price)
    ivPaymentStatus.bindPaymentStatus(state.paymentStatus)
    tvFirstMethod.limitAutoSizeMax(root.context.spToPx(20))
    tvSecondMethod.limitAutoSizeMax(root.context.spToPx(20))
    // The panel has no divider view, so only the two text views are toggled, and both method lines
    // keep the default 20sp size.
    bindPaymentMethods(null, tvFirstMethod, tvSecondMethod, state.price)
    tvPriceDetails.setBackgroundColor(color)

    updateDetails(state.detailsState)
}

/**
 * Compact variant with no price icon and no details: a click on the price text itself calls
 * onClick.
 */
fun DividedTextBinding.bindCompactPriceState(
    state: PriceState,
    onClick: () -> Unit,
) {
    FontManager.applyFonts(root)

    tvPrice.setOnClickListener { onClick() }
    tvPricePrefix.bindPricePrefix(state.price)
    tvPrice.bindPriceText(
        state.price,
        textSize = when (state.price.backgroundColor.isNullOrBlank()) {
            false -> 28f
            else -> 30f
        },
    )

    bindPaymentMethods(
        divider = dividerPriceTexts,
        firstView = tvFirstMethod,
        secondView = tvSecondMethod,
        price = state.price,
        firstTextSize = 20f,
        secondTextSize = 12f,
    )
    ivPaymentStatus.bindPaymentStatus(state.paymentStatus)
}

/**
 * Chooses between three layouts: no methods hides every view, one line shows only the first
 * method, and two lines show the first and last methods with the divider. For example, with no
 * prefix and methods [Card, Cash] both lines show; with prefix "from" and the same methods only
 * "Card" shows.
 */
private fun bindPaymentMethods(
    divider: View?,
    firstView: TextView,
    secondView: TextView,
    price: Price,
    firstTextSize: Float = 20f,
    secondTextSize: Float = 20f,
) {
    if (price.paymentMethods.isEmpty()) {
        divider?.isVisible = false
        firstView.isVisible = false
        secondView.isVisible = false

        return
    }

    // A non-blank prefix forces a single line even when there are several methods.
    val hasOnlyOneLine = !price.prefix.isNullOrBlank() || price.paymentMethods.size == 1
    if (hasOnlyOneLine) {
        divider?.isVisible = false
        firstView.isVisible = true
        firstView.text = price.paymentMethods.first()
        firstView.textSize = firstTextSize

        secondView.isVisible = false

        return
    }

    divider?.isVisible = true
    firstView.isVisible = true
    firstView.text = price.paymentMethods.first()
    // In the two-line layout the first line takes firstTextSize and the second line takes
    // secondTextSize.
    firstView.textSize = firstTextSize
    secondView.isVisible = true
    // With exactly two methods this is the second; with three or more, the methods between the
    // first and the last are not shown.
    secondView.text = price.paymentMethods.last()
    secondView.textSize = secondTextSize
}

/**
 * InProgress and Done each set their own icon and click handler and show the view; null or any
 * other status hides it.
 */
private fun ImageView.bindPaymentStatus(status: OrderInfo.PaymentStatus?) {
    when (status) {
        is OrderInfo.PaymentStatus.InProgress -> {
            setImageResource(DrawableIds.icPaymentInProgress)
            isVisible = true

            setOnClickListener { onPaymentStatusClick(status, it) }
        }

        is OrderInfo.PaymentStatus.Done -> {
            setImageResource(DrawableIds.icPaymentDone)
            isVisible = true

            setOnClickListener { onPaymentStatusAltClick(status, it) }
        }

        else -> isVisible = false
    }
}

/**
 * Shows the status message as a tooltip only when it is non-blank; a null or blank message makes
 * the tap do nothing.
 */
private fun onPaymentStatusClick(
    status: OrderInfo.PaymentStatus,
    view: View,
) {
    if (!status.message.isNullOrBlank()) {
        showTooltip(view, status.message!!, 80)
    }
}

/**
 * Behaves exactly like onPaymentStatusClick and is attached to the Done status.
 */
private fun onPaymentStatusAltClick(
    status: OrderInfo.PaymentStatus,
    view: View,
) {
    if (!status.message.isNullOrBlank()) {
        showTooltip(view, status.message!!, 80)
    }
}

/**
 * A null prefix becomes empty text; a blank but non-null prefix is still set as text, but the view
 * is hidden.
 */
private fun TextView.bindPricePrefix(price: Price) {
    text = price.prefix ?: ""
    isVisible = !price.prefix.isNullOrBlank()
}

/**
 * The view needs a background drawable, since its color filter is set directly on it.
 */
private fun TextView.bindPriceText(
    price: Price,
    textSize: Float = 30f,
) {
    text = price.totalPrice

    when (price.textColor.isNullOrBlank()) {
        false -> setTextColor(Color.parseColor(price.textColor!!))
        else -> setTextColor(context.getColor(ColorRes.priceText))
    }

    // The TextView textSize setter takes the value in sp.
    this.textSize = textSize

    when (price.backgroundColor.isNullOrBlank()) {
        false -> {
            val color = Color.parseColor(price.backgroundColor!!)

            // With SRC mode, the parsed color replaces the drawable's own colors.
            background.setColorFilter(color, PorterDuff.Mode.SRC)
        }

        else -> background.setColorFilter(0, PorterDuff.Mode.SRC)
    }
}

/**
 * Loading clears the text, hides the arrow and shows the indicator, but leaves the details text's
 * visibility as it was. Collapsed and Expanded both store the value in the text, even while it is
 * hidden, and swap the arrow icon.
 */
private fun ProgressPanelBinding.updateDetails(detailsState: PriceState.DetailsState) {
    when (detailsState) {
        is PriceState.DetailsState.Loading -> {
            tvPriceDetails.text = ""
            ivPriceDetails.isVisible = false
            vPriceIndicator.isVisible = true
        }

        is PriceState.DetailsState.Collapsed -> {
            ivPriceDetails.isVisible = true
            ivPriceDetails.setImageResource(DrawableIds.icPriceDetailsCollapsed)
            // isInvisible rather than isVisible keeps the indicator's space in the layout, so
            // nearby views do not shift when loading ends.
            vPriceIndicator.isInvisible = true

            val fadeTransition = Fade(Fade.OUT).apply {
                addTarget(tvPriceDetails)
            }

            // The transition has to begin before the text and visibility change, so that it
            // records the old state and fades to the new one.
            TransitionManager.beginDelayedTransition(root, fadeTransition)

            tvPriceDetails.text = detailsState.value
            tvPriceDetails.isVisible = false
        }

        is PriceState.DetailsState.Expanded -> {
            ivPriceDetails.isVisible = true
            ivPriceDetails.setImageResource(DrawableIds.icPriceDetailsExpanded)
            vPriceIndicator.isInvisible = true

            val fadeTransition = Fade(Fade.IN).apply {
                addTarget(tvPriceDetails)
            }

            TransitionManager.beginDelayedTransition(root, fadeTransition)

            tvPriceDetails.text = detailsState.value
            tvPriceDetails.isVisible = true
        }
    }
}

/**
 * A non-null link shows the icon and the star at once, before the image arrives; if Coil fails to
 * load link.value, both are hidden again.
 */
private fun ProgressPanelBinding.updatePriceIcon(link: Link?) {
    when (link) {
        null -> {
            priceStar.isVisible = false
            priceIcon.isVisible = false
        }

        else -> {
            priceStar.isVisible = true
            priceIcon.isVisible = true

            priceIcon.load(link.value) {
                listener(
                    onError = { _, _ ->
                        priceStar.isVisible = false
                        priceIcon.isVisible = false
                    },
                )
            }
        }
    }
}

// The price views under the names this file reads them by; the bindings hold them under their
// layout ids.
private val ProgressPanelBinding.ivPaymentStatus get() = iconStart
private val ProgressPanelBinding.ivPriceDetails get() = iconEnd
private val ProgressPanelBinding.priceIcon get() = iconTop
private val ProgressPanelBinding.priceStar get() = iconBottom
private val ProgressPanelBinding.tvFirstMethod get() = titleText
private val ProgressPanelBinding.tvPrice get() = subtitleText
private val ProgressPanelBinding.tvPriceDetails get() = captionText
private val ProgressPanelBinding.tvPricePrefix get() = valueText
private val ProgressPanelBinding.tvSecondMethod get() = footerText
private val ProgressPanelBinding.vPriceIndicator get() = progressIndicator
/**
 * The compact layout has no price icon, star, details text or indicator, so only these six views
 * are mapped.
 */
private val DividedTextBinding.ivPaymentStatus get() = icon
private val DividedTextBinding.tvFirstMethod get() = title
private val DividedTextBinding.tvPrice get() = subtitle
private val DividedTextBinding.tvPricePrefix get() = value
private val DividedTextBinding.tvSecondMethod get() = caption
private val DividedTextBinding.dividerPriceTexts get() = divider
