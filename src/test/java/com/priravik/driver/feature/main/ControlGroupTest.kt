/*
 * Checks which controls ControlGroup shows, driven only by the static AppState fields updateStatus
 * and paymentNote. The test application hands out a ControlsComponent proxy that fails on any
 * call. A real AppCompat activity hosts the group as its content view. Each test sets AppState,
 * calls updateController, and runs the main looper before it inspects the divider at child 0 and
 * the control container at child 2.
 */
package com.priravik.driver.feature.main

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import app.AppState
import app.di11.HostListener
import app.di11.IgnoreController
import com.priravik.driver.ui.controls.ControlsComponent
import com.priravik.remote.dto.UpdateExResponse
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The current order's controls: a shared intercity order gets the order actions, titled by the
 * driver's state, under a divider; a state that no control serves shows none and hides the divider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ControlGroupTest.HostApp::class)
class ControlGroupTest {

    /**
     * Acts as the HostListener and IgnoreController. Any method called on the ControlsComponent it
     * returns raises an error naming that method, and the activity and fragment hooks do nothing.
     */
    class HostApp : Application(), HostListener, IgnoreController {
        private val component = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ControlsComponent::class.java)) { _, m, _ ->
            error(m.name)
        }

        override fun component(): Any = component
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) = Unit
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate because AppCompat views need an AppCompat
            // theme when they are created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * AppState is global, so both fields are restored after each test.
     */
    @After
    fun clearState() {
        AppState.paymentNote = ""
        AppState.updateStatus = null
    }

    private fun group(): ControlGroup {
        // setup() takes the activity through create, start and resume, and the group is then
        // attached as its content view.
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        return ControlGroup(activity).also { activity.setContentView(it) }
    }

    /**
     * Runs the tasks posted to the main looper, where the group finishes updating its views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sharedIntercityOrderShowsItsActionsTitledByState() {
        // The shared intercity behaviour, combined with the paused state in paymentNote, is
        // expected to produce the order actions.
        AppState.updateStatus = UpdateExResponse.Status().apply { behaviour = "shared_intercity" }
        AppState.paymentNote = "MISSION_PAUSE"
        val group = group()

        group.updateController()
        idle()

        assertTrue(group.hasActiveController())
        val divider = group.getChildAt(0)
        assertEquals(View.VISIBLE, divider.visibility)
        val primary = (group.getChildAt(2) as ViewGroup).findViewById<Button>(com.priravik.driver.R.id.primary)
        // For the "MISSION_PAUSE" state the primary button is expected to read mission_arrived.
        assertEquals(group.context.getString(com.priravik.driver.R.string.mission_arrived), primary.text.toString())

        group.clearController()
        idle()
        assertFalse(group.hasActiveController())
    }

    @Test
    fun stateWithoutControlShowsNoneAndHidesDivider() {
        // updateStatus stays null here, and "CLOSED" is expected to select no control.
        AppState.paymentNote = "CLOSED"
        val group = group()

        group.updateController()
        idle()

        assertFalse(group.hasActiveController())
        assertEquals(View.GONE, group.getChildAt(0).visibility)
        assertEquals(0, (group.getChildAt(2) as ViewGroup).childCount)
    }
}
