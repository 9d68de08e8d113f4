/*
 * Tests the no-camera-permission screen inside a plain FragmentActivity under Robolectric. The
 * @Config annotation swaps in HostApp as the Application; it supplies the screen's dependencies
 * and records every analytics event. The first test follows a request that is granted, the second
 * one that is refused. Each drives the lifecycle with pause and resume so the screen re-reads the
 * permission state. The checks cover the label, the permission request, the settings intent and
 * the logged events.
 */
package com.quararo.camera_permission

import analytics.EventParams
import analytics.EventTracker
import android.Manifest
import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.resources3.StringIds
import camerapermission.CameraPermissionDependencies
import camerapermission.NoCameraPermissionFragmentComponentFactory
import com.priravik.screen.camera_permission_impl.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permission.flow.PermissionAnalytics

/**
 * The no-camera-permission screen: it says why the camera is needed; its button first asks the
 * system for the camera, and once asked and granted it opens the app's system settings instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NoCameraPermissionFragmentTest.HostApp::class)
class NoCameraPermissionFragmentTest {

    /**
     * HostApp is the Application for every test here and serves the screen's dependency lookups.
     */
    class HostApp : Application(), HostListener, IgnoreController {
        /**
         * Events keep their names, parameters and order, so the test can compare the exact
         * sequence.
         */
        val events = mutableListOf<Pair<String, EventParams?>>()
        private val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = events.add(name to params)
        }

        override fun component(): Any = object : CameraPermissionDependencies {
            override fun permissionAnalytics() = PermissionAnalytics(tracker)
        }

        override fun onActivity(activity: android.app.Activity) = Unit

        /**
         * The cast throws ClassCastException if the factory's result is not a FragmentInjector.
         */
        override fun onFragment(fragment: Fragment) {
            (NoCameraPermissionFragmentComponentFactory.create(fragment) as FragmentInjector).inject(fragment)
        }
    }

    @Test
    fun theButtonAsksForTheCameraThenOpensTheAppSettingsOnceGranted() {
        // The cast only holds because @Config installs HostApp as the application.
        val app = RuntimeEnvironment.getApplication() as HostApp
        // The AppCompat theme is set before setup, because AppCompat widgets fail to inflate
        // without one.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup()
        val activity = controller.get()
        // Arguments: a title, the description shown on screen, request code 7, and a flag;
        // commitNow runs synchronously, so the views exist for findViewById right after.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NoCameraPermissionFragment.create("Camera", "Photos of your documents need the camera", 7, true))
            .commitNow()
        val button = activity.findViewById<Button>(R.id.helpButton)

        assertEquals("Photos of your documents need the camera", activity.findViewById<TextView>(R.id.descriptionView).text.toString())
        assertEquals(activity.getString(StringIds.requestButtonText), button.text.toString())

        button.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The request code passed to create is reused for the system request.
        assertEquals(7, request.requestCode)

        // Granted in the system's dialog: back on the screen, the button now leads to the settings.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Pausing and resuming makes the screen re-check the permission, which turns the label to
        // the granted text.
        controller.pause().resume()
        assertEquals(activity.getString(StringIds.grantedButtonText), button.text.toString())
        button.performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The settings intent targets this app's own package through a package: URI.
        assertEquals("package:${activity.packageName}", settings.intent.data.toString())
        assertEquals(7, settings.requestCode)

        // Two bRequestAccess events are expected, path 0 for the request and path 1 for the
        // settings click, in that order.
        assertEquals(
            listOf("bRequestAccess" to "0", "bRequestAccess" to "1"),
            app.events.map { (name, params) -> name to params?.get("path") },
        )
    }

    @Test
    fun onceTheCameraWasRefusedTheButtonOpensTheAppSettings() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NoCameraPermissionFragment.create("Camera", "Photos of your documents need the camera", 7, true))
            .commitNow()
        val button = activity.findViewById<Button>(R.id.helpButton)

        button.performClick()
        // Refused in the system's dialog: back on the screen, the button leads to the settings.
        controller.pause().resume()
        // The label still reads as a request after the refusal, yet the next click opens settings,
        // so the choice depends on the earlier request, not only on the label.
        assertEquals(activity.getString(StringIds.requestButtonText), button.text.toString())
        button.performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
    }
}
