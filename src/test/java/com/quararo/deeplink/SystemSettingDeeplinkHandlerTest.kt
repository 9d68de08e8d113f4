/*
 * Checks which system settings screen SystemSettingDeeplinkHandler starts for each type extra.
 * InjectingApp, the test application, gives the handler a DriverAppConfig when it is created. open
 * builds the handler with the given string extras, runs its setup and returns the intent it
 * started, or null when it started none. Each case builds a fresh handler.
 */
package com.quararo.deeplink

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.config.DriverAppConfig
import app.di11.HostListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SystemSettingDeeplinkHandlerTest.InjectingApp::class)
class SystemSettingDeeplinkHandlerTest {

    /** Stands in for the app's registry: hands the handler the app's configuration. */
    class InjectingApp : Application(), HostListener {
        override fun onActivity(activity: Activity) {
            // Only SystemSettingDeeplinkHandler gets the config; other activities are left alone.
            if (activity is SystemSettingDeeplinkHandler) activity.config = DriverAppConfig(this)
        }

        override fun onFragment(fragment: Fragment) = Unit
    }

    private fun open(vararg extras: Pair<String, String>): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SystemSettingDeeplinkHandler::class.java)
        // All extras are put as strings, the way the link's query arrives.
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        val controller = Robolectric.buildActivity(SystemSettingDeeplinkHandler::class.java, intent)
        // The manifest gives the handler an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar)
        val handler = controller.setup().get()
        // nextStartedActivity takes the intent the handler started, or gives null when nothing was
        // started.
        return shadowOf(handler).nextStartedActivity
    }

    @Test
    fun eachSettingsLinkOpensItsSettingsPageAndOtherLinksOpenNothing() {
        // The gps type maps to the location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, open("action" to "systemSettings", "type" to "gps")?.action)

        val notifications = open("action" to "systemSettings", "type" to "notification")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications?.action)
        // The notification page is addressed through the app's package in EXTRA_APP_PACKAGE.
        assertEquals(RuntimeEnvironment.getApplication().packageName, notifications?.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        val appPage = open("action" to "systemSettings", "type" to "permission")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appPage?.action)
        // The permission type opens the app's details page, addressed by a package: URI.
        assertEquals("package:" + RuntimeEnvironment.getApplication().packageName, appPage?.dataString)

        // A settings type under another action starts nothing, and neither does an unknown type
        // under systemSettings.
        assertNull(open("action" to "profile", "type" to "gps"))
        assertNull(open("action" to "systemSettings", "type" to "unknown"))
    }
}
