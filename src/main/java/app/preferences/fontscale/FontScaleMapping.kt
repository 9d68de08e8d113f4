/*
 * Maps each FontScale to a position from 0 to 5 and to a title string resource, and maps a
 * position back to a FontScale.
 */
package app.preferences.fontscale

import androidx.annotation.StringRes
import app.fontscale.FontScale
import app.fontscale.FontScale.Double
import app.fontscale.FontScale.Huge
import app.fontscale.FontScale.Large
import app.fontscale.FontScale.Regular
import app.fontscale.FontScale.Small
import app.fontscale.FontScale.Tiny
import app.resources3.StringIds

/**
 * Inverse of toIndex. Any index outside 0..5, including negatives, falls back to
 * FontScale.regular().
 */
internal fun fromIndex(index: Int): FontScale = when (index) {
  0 -> Tiny
  1 -> Small
  2 -> Regular
  3 -> Large
  4 -> Huge
  5 -> Double
  else -> FontScale.regular()
}

/**
 * This when has no else, so adding a FontScale subtype stops compilation here and in toTitleRes
 * until it is mapped. Indices must stay in step with fromIndex so that a round trip returns the
 * same scale, for example Large to 3 to Large.
 */
internal fun FontScale.toIndex(): Int = when (this) {
  is Tiny -> 0
  is Small  -> 1
  is Regular -> 2
  is Large -> 3
  is Huge -> 4
  is Double -> 5
}

@StringRes
internal fun FontScale.toTitleRes(): Int = when (this) {
  is Tiny -> StringIds.fontScaleTiny
  is Small  -> StringIds.fontScaleSmall
  is Regular -> StringIds.fontScaleRegular
  is Large -> StringIds.fontScaleLarge
  is Huge -> StringIds.fontScaleHuge
  is Double -> StringIds.fontScaleDouble
}
