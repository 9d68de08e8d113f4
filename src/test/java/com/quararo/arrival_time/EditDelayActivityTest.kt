/*
 * Runs the delay screen and the arrival-time dialog inside DriverApp under a LoggedInDriver rule
 * that owns the backend, the login and the list of screens. orderInHand logs in, assigns and
 * accepts order 7, starts the driver service, and waits until AppState reports "7" as the current
 * order before either screen is opened. What was sent is read back from the backend's
 * orderFlow.arrivalTimes, keyed by order id, as the list of minutes received.
 */
package com.quararo.arrival_time

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.AppState
import app.navigation3.EditDelayNavigator
import backend.LoggedInDriver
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
 * The driver's delay for the order in hand, under DriverApp against the stand-in: the delay
 * screen (opened by its navigator) refuses an empty field and sends 12 minutes, and the
 * arrival-time dialog sends the minutes set with its buttons.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class EditDelayActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun orderInHand() {
        val driver = session.login()
        session.backend.addOrder(7, "city", 300.0)
        session.backend.assignOrder(7, driver, accepted = true)
        session.startDriverService()
        // Both tests depend on the service having made order 7 current first.
        session.settle { AppState.currentOrderId == "7" }
    }

    @Test
    fun anEmptyDelayIsRefusedAndTwelveMinutesAreSent() {
        orderInHand()
        // A plain Activity hosts the navigator and is added to the session's screens.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        EditDelayNavigator().openEditDelay(host)
        // Builds the screen from the intent the navigator actually started, taken from the host's
        // shadow.
        val activity = Robolectric.buildActivity(EditDelayActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
        val field = activity.findViewById<EditText>(R.id.etDelay)
        field.setText("")
        activity.findViewById<View>(R.id.confirmButton).performClick()
        // Looks for the error text anywhere in the window's view tree.
        session.settle { textShown(activity.window.decorView, activity.getString(app.resources.R.string.errorEmptyDelay)) }
        // An empty field sends nothing for order 7.
        assertEquals(null, session.backend.orderFlow.arrivalTimes[7L])

        field.setText("12")
        activity.findViewById<View>(R.id.confirmButton).performClick()
        session.settle { activity.isFinishing }
        // Exactly one value, 12, reached the backend.
        assertEquals(listOf(12), session.backend.orderFlow.arrivalTimes[7L])
    }

    @Test
    fun theArrivalTimeDialogSendsTheMinutesSet() {
        orderInHand()
        // The dialog's host is an app screen, as for the current order's panel.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().also { session.screens += it }.get()
        EditDelayNavigator().showArrivalTimeDialog(host.supportFragmentManager)
        // The dialog fragment is added asynchronously, so the test waits until the tag can be
        // found.
        session.settle { host.supportFragmentManager.findFragmentByTag("add_arrival_time") != null }
        val fragment = host.supportFragmentManager.findFragmentByTag("add_arrival_time") as ArrivalTimeDialog
        val dialog = fragment.dialog as AlertDialog
        val minutes = dialog.findViewById<TextView>(R.id.minutesText)!!
        // The start value is read from the dialog, so two taps expect initial + 2, for example 5
        // to 7.
        val initial = minutes.text.toString().toInt()
        dialog.findViewById<View>(R.id.increaseButton)!!.performClick()
        dialog.findViewById<View>(R.id.increaseButton)!!.performClick()
        session.settle { minutes.text.toString() == (initial + 2).toString() }

        dialog.findViewById<View>(app.orderdetail.IdIds.buttonPositive)!!.performClick()
        session.settle { session.backend.orderFlow.arrivalTimes[7L] != null }
        assertEquals(listOf(initial + 2), session.backend.orderFlow.arrivalTimes[7L])
        // After sending, the test waits for the dialog to dismiss.
        session.settle { !dialog.isShowing }
    }

    /**
     * Depth-first search of the view tree. EditText extends TextView, so a field holding the text
     * also counts as a match.
     */
    private fun textShown(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { textShown(view.getChildAt(it), text) }
        else -> false
    }
}
