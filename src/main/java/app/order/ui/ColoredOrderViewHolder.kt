/*
 * Derives an order card's accent colour and opacity from its background state, and shows or hides
 * a view based on a colour string. Subclasses of the list holder call both while binding.
 */
package app.order.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

abstract class ColoredOrderViewHolder(view: View) : OrderListViewHolder(view) {

    protected fun resolveCardColors(context: Context, cardType: OrderShortItem.Background): Pair<Int, Float> {
        val colorValue = when (cardType) {
            is OrderShortItem.Background.NewBackground -> ContextCompat.getColor(context, AccentColors.a)
            is OrderShortItem.Background.VisitedBackground -> context.getColor(AccentColors.c)
            is OrderShortItem.Background.DefaultBackground -> 0
        }

        // Only visited cards are dimmed, to 0.38 alpha. New and default cards stay fully opaque.
        val alphaValue = if (cardType is OrderShortItem.Background.VisitedBackground) 0.38f else 1f

        return colorValue to alphaValue
    }

    protected fun applyBackgroundColor(view: View, colorValue: String?, alphaValue: Float) {
        // A null or blank string hides the view and leaves its old colour in place. Any other text
        // must parse, or Color.parseColor throws.
        view.isVisible = !colorValue.isNullOrBlank()

        if (view.isVisible) {
            view.setBackgroundColor(Color.parseColor(colorValue))
            view.alpha = alphaValue
        }
    }
}
