/*
 * Describes the two feedback tabs, each pairing a title string resource with a factory for its
 * page: PrimaryTab shows FeedbackScreenEnabled and SecondaryTab shows FeedbackScreenDisabled.
 */
package app.feedback.presentation

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.resources3.StringIds
import feedback.list.ui.FeedbackScreenDisabled
import feedback.list.ui.FeedbackScreenEnabled

internal sealed class FeedbackTab(
  @param:StringRes @get:StringRes val titleRes: Int
) {
  /**
   * Implementations return a new fragment on every call rather than a shared instance.
   */
  abstract fun createFragment(): Fragment

  object PrimaryTab : FeedbackTab(titleRes = StringIds.feedbackPrimaryTabTitle) {
    override fun createFragment(): Fragment {
      return FeedbackScreenEnabled()
    }
  }

  object SecondaryTab : FeedbackTab(titleRes = StringIds.feedbackSecondaryTabTitle) {
    override fun createFragment(): Fragment {
      return FeedbackScreenDisabled()
    }
  }
}
