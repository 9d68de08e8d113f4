/*
 * Rebuilds a TextView's text so that every match of a regex is shown as a Material chip. For each
 * match it builds a ChipDrawable from a chip resource, applies the given sizes and the theme's
 * chip colours, sizes it to its intrinsic bounds, and sets it as a CenteredImageSpan over the
 * matched characters, which the chip then covers on screen.
 */
package app.res.values

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.widget.TextView
import app.theme.ColorRes
import app.ui.widgets.dpToPx
import com.google.android.material.chip.ChipDrawable

private fun createChipDrawable(
    context: Context,
    text: String,
    textColor: Int,
    backgroundColor: Int,
    chipMinWidth: Int,
    iconSize: Int,
    cornerRadius: Int,
    textSize: Int,
): ChipDrawable {
    return ChipDrawable.createFromResource(context, ColorIds.colorIdA).apply {
        W(chipMinWidth)
        setChipIconSize(iconSize.toFloat())
        setChipStartPadding(0f)
        setTextStartPadding(0f)
        setTextEndPadding(0f)
        setChipBackgroundColor(ColorStateList.valueOf(backgroundColor))
        setTextAppearanceResource(StyleIds.styleIdA)
        setTextSize(textSize.toFloat())
        setTextColor(ColorStateList.valueOf(textColor))
        setChipCornerRadius(cornerRadius.toFloat())
        setCornerSize(cornerRadius.toFloat())
        setText(text)
    }
}

fun TextView.highlightChips(
    text: CharSequence,
    chipPattern: String,
    cornerRadius: Int = context.dpToPx(8),
    iconSize: Int = context.dpToPx(30),
    chipMinWidth: Int = context.dpToPx(60),
    textSize: Int = context.dpToPx(12),
    paddingStart: Int = this.paddingStart,
    paddingEnd: Int = this.paddingEnd,
) {
    // Changes only start and end padding and keeps top and bottom. With the default arguments it
    // simply reapplies the current values.
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
    val regex = chipPattern.toRegex()
    val spannable = SpannableStringBuilder()
    spannable.append(text)

    // Matches are found in the original text. Their offsets are valid in spannable because
    // spannable starts as an exact copy of that text.
    regex.findAll(text).forEach {
        // The chip shows the whole match (group 0), not any capture group. The colours are looked
        // up again for each match.
        val chip = createChipDrawable(
            context = context,
            text = it.groupValues.first(),
            textColor = context.getColor(ColorRes.chipText),
            backgroundColor = context.getColor(ColorRes.chipBackground),
            chipMinWidth = chipMinWidth,
            iconSize = iconSize,
            cornerRadius = cornerRadius,
            textSize = textSize
        )

        // The bounds must be set here. CenteredImageSpan reads them for both its width and its
        // centring, and empty bounds would take up no space.
        chip.setBounds(0, 0, chip.intrinsicWidth, chip.intrinsicHeight)

        spannable.setSpan(
            CenteredImageSpan(chip),
            it.range.first,
            it.range.last + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    this.text = SpannedString(spannable)
}
