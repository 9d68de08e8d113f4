package app.res.values

import android.content.res.ColorStateList
import com.google.android.material.chip.ChipDrawable

// The Material ChipDrawable setters under the short names that createChipDrawable calls them by.

/** ChipDrawable has no minimum width: the chip is as wide as its text and paddings. */
internal fun ChipDrawable.W(minWidth: Int) = Unit

internal fun ChipDrawable.X1(iconSize: Int) = setChipIconSize(iconSize.toFloat())

internal fun ChipDrawable.N1(padding: Float) = setChipStartPadding(padding)

internal fun ChipDrawable.Z1(padding: Float) = setTextStartPadding(padding)

internal fun ChipDrawable.d2(padding: Float) = setTextEndPadding(padding)

internal fun ChipDrawable.J1(color: ColorStateList) = setChipBackgroundColor(color)

internal fun ChipDrawable.J2(styleRes: Int) = setTextAppearanceResource(styleRes)

internal fun ChipDrawable.N2(textSize: Int) = setTextSize(textSize.toFloat())

internal fun ChipDrawable.K2(color: ColorStateList) = setTextColor(color)

internal fun ChipDrawable.O2(radius: Float) = setChipCornerRadius(radius)

internal fun ChipDrawable.L2(radius: Float) = setCornerSize(radius)

internal fun ChipDrawable.H2(text: CharSequence) = setText(text)
