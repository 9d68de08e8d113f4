/*
 * Runs OrderReviewActivity against the session backend. Three review types are set before login:
 * two positive, and one negative that needs a comment. Order 7 is then assigned, accepted and
 * marked completed, and the activity is opened with the intent OrderReviewNavigator builds for it.
 * Picking the bad or the superb rating filters the CheckBox rows to the negative or the positive
 * types. The test ticks one type, types a comment, submits and reads the review the backend
 * recorded.
 */
package com.quararo.order_review_impl

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import backend.OrderFlowEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Rating the client of a completed order, opened by its navigator under DriverApp against the
 * stand-in: the review types the login gave are offered by rating, and the one picked with the
 * comment is the order's review at the stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderReviewActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theTypePickedForTheRatingIsSentWithTheComment() {
        // The types are added before login, which is where the review types come from.
        val flow = session.backend.orderFlow
        flow.reviewTypes += OrderFlowEndpoints.ReviewType("polite", "Polite", isPositive = true)
        flow.reviewTypes += OrderFlowEndpoints.ReviewType("tip", "Left a tip", isPositive = true)
        flow.reviewTypes += OrderFlowEndpoints.ReviewType("rude", "Rude", isPositive = false, isCommentRequired = true)
        val driver = session.login()
        val order = session.backend.addOrder(7, "city", 300.0)
        session.backend.assignOrder(7, driver, accepted = true)
        // The order is marked completed directly on the object addOrder returned.
        order.state = "completed"

        val intent = OrderReviewNavigator().createIntent(RuntimeEnvironment.getApplication(), 7)
        val activity = Robolectric.buildActivity(OrderReviewActivity::class.java, intent).setup().also { session.screens += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.rvReviews)
        // Each row is a CheckBox whose text is the type's name.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
        activity.findViewById<RadioButton>(R.id.rbBad).performClick()
        // The bad rating offers only the negative type, Rude.
        session.settle { rows().map { it.text.toString() } == listOf("Rude") }
        activity.findViewById<RadioButton>(R.id.rbSuperbly).performClick()
        // The superb rating offers the two positive types in the order they were added.
        session.settle { rows().map { it.text.toString() } == listOf("Polite", "Left a tip") }

        // Ticks Left a tip; idling the main looper lets the tick apply before the comment is
        // typed.
        rows()[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etComment).setText("Thanks")
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        session.settle { flow.reviews[7L] != null }
        val review = flow.reviews.getValue(7L)
        // like is true for the superb rating, keys holds the tip code, and the comment is as
        // typed.
        assertEquals(Triple(true, "tip", "Thanks"), Triple(review.like, review.keys, review.comment))
        // After the review is stored, the screen finishes.
        session.settle { activity.isFinishing }
    }
}
