package app.feedback.presentation

import androidx.core.graphics.ColorUtils
import com.google.android.material.badge.a_2
import com.google.android.material.tabs.TabLayout

/**
 * List order sets the tab order on screen.
 */
internal val tabs: List<FeedbackTab> = listOf(
    FeedbackTab.PrimaryTab,
    FeedbackTab.SecondaryTab
)

fun TabLayout.e_2.isFirstTab(): Boolean = i() == 0

fun applyTabAlpha(badge: a_2?, isSelected: Boolean) {
  // A null badge is ignored, so callers need not check first.
  if (badge == null) return

  // Fully opaque when selected, 60% alpha otherwise
  val alpha = if (isSelected) 255 else 153
  badge.S(ColorUtils.setAlphaComponent(badge.h(), alpha))
  badge.V(ColorUtils.setAlphaComponent(badge.j(), alpha))
}
