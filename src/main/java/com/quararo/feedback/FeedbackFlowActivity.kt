/*
 * Shows the feedback flow layout and, on a fresh start, passes the launching intent's extras to
 * FeedbackDeepLink.
 */
package com.quararo.feedback

import android.os.Bundle
import com.priravik.driver.ui.activities.BaseActivity
import device.KeyboardUtils
import feedbackres.FeedbackLayouts

class FeedbackFlowActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayoutWithWidget(FeedbackLayouts.feedbackFlow, false)
        if (!contentReady) return

        // Only on first creation. After recreation from saved state, the stored link is left as it
        // is.
        if (savedInstanceState == null) {
            FeedbackDeepLink.handleDeepLink(intent?.extras)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        currentFocus?.let { KeyboardUtils.hideKeyboard(it, true) }
    }
}
