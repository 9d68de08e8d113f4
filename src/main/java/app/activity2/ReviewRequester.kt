/*
 * Starts the Play in-app review flow for any activity passed in through ActivityListener. It asks
 * Play's review manager for a ReviewInfo, and launches the review flow against that same activity
 * only if the request completes successfully.
 */
package app.activity2

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewRequester : ActivityListener {

    // ---------------------------------------------------------------------------------------------
    // ActivityListener
    // ---------------------------------------------------------------------------------------------

    override fun onActivity(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { launchIfSuccessful(manager, activity, it) }
    }

    // ---------------------------------------------------------------------------------------------
    // Private
    // ---------------------------------------------------------------------------------------------

    private fun launchIfSuccessful(manager: ReviewManager, activity: Activity, result: Task<ReviewInfo>) {
        // A failed request is dropped without notice. result.result is read only on success,
        // because reading it from a failed Task throws.
        if (result.isSuccessful) {
            manager.launchReviewFlow(activity, result.result)
        }
    }

}
