/*
 * Shows a text tooltip anchored to a view. It builds a centred MaterialTextView with the theme's
 * tooltip colours and the normal font, then passes it as the custom view to a snackbar-style
 * builder with Gravity.TOP as the default position and auto-dismiss enabled.
 */
package app.res.values

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import app.drawable.DrawableTint
import app.theme.ColorRes
import app.popup.CancellableJob
import app.ui.widgets.dpToPx

fun showTooltip(anchor: View, text: String, position: Int = Gravity.TOP) {
    val context = anchor.context
    val bgColor = context.getColor(ColorRes.tooltipBackground)
    val textColor = context.getColor(ColorRes.tooltipText)

    val textView = MaterialTextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(textColor)
        background = DrawableTint.tint(
            ContextCompat.getDrawable(context, DimenIds.dimenIdA),
            ColorStateList.valueOf(bgColor)
        )
        // If the normal font fails to load, the view keeps its default typeface.
        FontManager.applyNormal(this)
    }

    CancellableJob.SnackbarBuilder(context)
        .anchor(anchor)
        .customView(textView)
        .text(text)
        .position(position)
        .marginStart(context.dpToPx(10))
        .marginEnd(context.dpToPx(20))
        .marginTop(context.dpToPx(0))
        .withArrow(false)
        .autoDismiss(true)
        .touchable(true)
        .backgroundColor(bgColor)
        .textColor(textColor)
        .build()
        .runCatching { show() }
}
