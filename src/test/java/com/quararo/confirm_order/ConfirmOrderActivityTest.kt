package com.quararo.confirm_order

import android.os.Looper
import app.AppState
import app.PriravikApplication
import app.di11.ComponentLookup
import app.navigation3.ConfirmOrderNavigator
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.main.ActiveOrderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The confirm-order screen as the offer notification opens it (ConfirmOrderNavigator), on the app's
 * own component: it shows the active order's card over the lock screen, and closes once the app
 * refreshes with no active order.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ConfirmOrderActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun endSession() {
        PriravikApplication.isDebugMode = false
        AppState.isVibrationEnabled = false
    }

    @Test
    fun theActiveOrderShowsOverTheLockScreenUntilTheOrderEnds() {
        // The driver's session runs with an active order.
        PriravikApplication.isDebugMode = true
        AppState.isVibrationEnabled = true
        val intent = ConfirmOrderNavigator().createConfirmOrderIntent(app)
        val activity = Robolectric.buildActivity(ConfirmOrderActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val card = activity.supportFragmentManager.findFragmentByTag("order_info_fragment") as ActiveOrderFragment
        assertEquals(true, card.requireArguments().getBoolean("over_lock_screen"))
        assertTrue(shadowOf(activity).showWhenLocked)
        val events = ComponentLookup.getComponent<app.di7.AppDependencies>(app).pushEvents()
        events.postRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        AppState.isVibrationEnabled = false
        events.postRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
