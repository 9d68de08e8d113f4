/*
 * Holds the ordered feedback tab list and small helpers for tab position and badge styling.
 */
package app.feedback.presentation

import androidx.core.graphics.ColorUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout

/**
 * List order sets tab positions, so PrimaryTab sits at index 0, the position that isFirstTab
 * tests.
 */
internal val tabs: List<FeedbackTab> = listOf(
    FeedbackTab.PrimaryTab,
    FeedbackTab.SecondaryTab
)

fun TabLayout.Tab.isFirstTab(): Boolean = position == 0

fun applyTabAlpha(badge: BadgeDrawable?, isSelected: Boolean) {
  if (badge == null) return

  // Fully opaque when selected, 60% alpha otherwise
  val alpha = if (isSelected) 255 else 153
  // Only the alpha byte is replaced and the RGB is kept, so repeated calls do not compound;
  // calling twice with 153 still leaves 153.
  badge.backgroundColor = ColorUtils.setAlphaComponent(badge.backgroundColor, alpha)
  badge.badgeTextColor = ColorUtils.setAlphaComponent(badge.badgeTextColor, alpha)
}
