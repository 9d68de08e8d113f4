/*
 * Launches the feedback flow activity with a plain intent from createIntent, and exposes that
 * activity's class for callers that need it.
 */
package app.navigation3

import android.content.Context
import com.quararo.feedback.FeedbackFlowActivity
import app.intent.createIntent
import app.support.FeedbackFeature

class FeedbackNavigator : FeedbackFeature {
    override fun openFeedback(context: Context) {
        val intent = createIntent()
        intent.setClass(context, FeedbackFlowActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Returns the same class that openFeedback targets.
     */
    override fun getActivityClass(): Class<*> {
        return FeedbackFlowActivity::class.java
    }
}
