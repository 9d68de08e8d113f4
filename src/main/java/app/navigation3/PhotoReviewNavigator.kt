/*
 * Implements EntryPointTarget for photo review by reporting PhotoReviewListActivity as the target
 * class and by building, without starting, its intent from review code, title and force-close
 * flag. A null code or title passes through.
 */
package app.navigation3

import android.content.Context
import android.content.Intent
import app.entrypoint.EntryPointTarget
import com.quararo.photo_review.PhotoReviewListActivity

class PhotoReviewNavigator : EntryPointTarget {
    override fun getActivityClass(): Class<*> {
        return PhotoReviewListActivity::class.java
    }

    override fun getEntryPointIntent(
        context: Context,
        reviewCode: String?,
        reviewTitle: String?,
        forceClose: Boolean
    ): Intent {
        return PhotoReviewListActivity.newIntent(context, reviewCode, reviewTitle, forceClose)
    }
}
