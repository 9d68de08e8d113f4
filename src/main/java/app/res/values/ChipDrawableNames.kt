package app.res.values

import com.google.android.material.chip.ChipDrawable

// The short name under which createChipDrawable sets the chip's minimum width.

/** ChipDrawable has no minimum width: the chip is as wide as its text and paddings. */
internal fun ChipDrawable.W(minWidth: Int) = Unit
