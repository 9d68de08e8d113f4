/*
 * Drives the cancel-order screen end to end under DriverApp. A logged-in driver gets an accepted
 * order and the backend gets two cancel reasons, and the screen is opened from a plain host
 * activity through CancelOrderNavigator. The test first waits until the driver service has made
 * order 7 current. Every UI step is followed by session.settle so loading and requests finish
 * before anything is asserted, and each activity built here is registered in session.screens.
 */
package com.quararo.cancel_order

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.AppState
import app.navigation3.CancelOrderNavigator
import backend.BackendDispatcher
import backend.LoggedInDriver
import backend.OrderFlowEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Cancelling the order in hand from its screen, opened by its navigator under DriverApp against
 * the stand-in: the stand-in's reasons are listed, one that needs a comment is refused without it,
 * and with the comment the order is cancelled at the stand-in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class CancelOrderActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun aReasonThatNeedsACommentCancelsOnlyWithIt() {
        val driver = session.login()
        // Reason 2 is the only one marked needsComment, so it alone must reveal a comment field
        // and block cancelling while that field is empty.
        session.backend.orderFlow.cancelReasons += OrderFlowEndpoints.CancelReason(1, "The client didn't come")
        session.backend.orderFlow.cancelReasons += OrderFlowEndpoints.CancelReason(2, "Other", needsComment = true)
        // Order 7 is assigned and accepted, which leaves its state "taken" until a cancel goes
        // through, as asserted after the refused attempt.
        val order = session.backend.addOrder(7, "city", 300.0)
        session.backend.assignOrder(7, driver, accepted = true)
        session.startDriverService()
        // Waits until AppState reports "7" as the current order, so the screen opens on an order
        // the app already holds.
        session.settle { AppState.currentOrderId == "7" }

        // The plain Activity only launches; under Robolectric the navigator's intent is recorded
        // on it and read back from its shadow, not started.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        CancelOrderNavigator().openCancelOrder(host, 7, null, null, false, false)
        val activity = Robolectric.buildActivity(CancelOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.itemList)
        // Rows are read by child position, so index 0 and 1 match the reasons' order only while
        // both rows are laid out.
        fun row(index: Int) = list.getChildAt(index)
        // Reasons arrive asynchronously; two children mean both have been bound.
        session.settle { list.childCount == 2 }
        assertEquals(listOf("The client didn't come", "Other"), (0..1).map { row(it).findViewById<RadioButton>(R.id.radioOption).text.toString() })

        // Choosing the second reason must show its comment input before the cancel button is
        // tried.
        row(1).findViewById<RadioButton>(R.id.radioOption).performClick()
        session.settle { row(1).findViewById<View>(R.id.inputLayout).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.bCancelOrder).performClick()
        // The cancel without a comment must surface the required-message text somewhere in the
        // window and send nothing.
        session.settle { textShown(activity.window.decorView, activity.getString(app.resources3.StringIds.reasonMessageRequired)) }
        // Nothing reached the backend, so the order is still taken.
        assertEquals("taken", order.state)

        row(1).findViewById<EditText>(R.id.inputField).setText("The car broke down")
        activity.findViewById<View>(R.id.bCancelOrder).performClick()
        // A successful cancel puts the order back to "offered" at the backend.
        session.settle { order.state == "offered" }
        // The reason id is recorded as the string "2", and the comment is kept under the Long key
        // 7.
        assertEquals(listOf("2"), order.cancellations)
        assertEquals(listOf("The car broke down"), session.backend.orderFlow.cancelComments[7L])
        // After the cancel the screen finishes itself.
        session.settle { activity.isFinishing }
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; views that are
     * neither TextView nor ViewGroup never match.
     */
    private fun textShown(view: View, text: String): Boolean = when (view) {
        is android.widget.TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { textShown(view.getChildAt(it), text) }
        else -> false
    }
}
