/*
 * Hands an activity to the injected listener to start a review, and logs and swallows any
 * Throwable it throws.
 */
package inappreview

import android.app.Activity
import app.activity2.ActivityListener
import logging.Log

class InAppReviewLauncher(
	private val inAppReviewIntent: ActivityListener
) {

	fun launchReview(activity: Activity) {
		try {
			inAppReviewIntent.onActivity(activity)
		} catch (t: Throwable) {
			Log.log(t)
		}
	}
}
