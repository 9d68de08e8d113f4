/*
 * Builds a tooltip-style popup anchored to a view and shows it at once, then returns the job to
 * the caller. The text view is styled here and handed to the builder as its content view. The
 * builder also gets the message and the same tooltip colors. The popup has an arrow, is animated
 * and cannot be cancelled by the user.
 */
package app.ui.helpers

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import app.TypefaceHelper
import app.colors.ColorRes
import app.drawable.tint
import app.orderdetail.DrawableIds
import app.popup.CancellableJob
import app.ui.widgets.dpToPx

/**
 * Returns null and builds nothing when the anchor is null. Position is a Gravity constant and
 * defaults to top.
 */
fun makeSnackbar(anchor: View?, message: String, position: Int = Gravity.TOP): CancellableJob? {

    val anchorSafe = anchor ?: return null

    // Sizes are converted from dp through the anchor's context, so they scale with screen density.
    val cornerRadius = anchorSafe.context.dpToPx(10)

    val edge = anchorSafe.context.dpToPx(20)

    val bottomPadding = anchorSafe.context.dpToPx(0)

    val bgColor = anchorSafe.context.getColor(ColorRes.tooltip_background)

    val textColor = anchorSafe.context.getColor(ColorRes.tooltip_text)

    val textView =
        MaterialTextView(anchorSafe.context).apply {
            gravity = Gravity.CENTER
            setTextColor(textColor)
            // Tinted with the same color that backgroundColor receives below, so the content
            // background and the popup match.
            background =
                ContextCompat.getDrawable(anchorSafe.context, DrawableIds.bg_tooltip).tint(ColorStateList.valueOf(bgColor))
            TypefaceHelper.applyRegularFontIfNeeded(true, this)
        }

    val snack =
        CancellableJob.SnackbarBuilder(anchorSafe.context)
            .anchorView(anchorSafe)
            .contentView(textView)
            .text(message)
            .gravity(position)
            .cornerRadius(cornerRadius)
            .edgeSize(edge)
            .bottomPadding(bottomPadding)
            .cancelable(false)
            .showArrow(true)
            .animated(true)
            .backgroundColor(bgColor)
            .textColor(textColor)
            .build()

    // Any exception from show is swallowed, and the job is still returned even if nothing
    // appeared.
    runCatching {
        snack.show()
    }

    return snack
}
