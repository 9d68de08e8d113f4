/*
 * Opens each settings screen on its own under DriverApp once the session's driver is logged in,
 * and changes one thing. Most tests then open a fresh copy of the screen, so a value that shows
 * again has outlived the first activity. Pickers and permission prompts are answered through the
 * Robolectric shadows, and settle waits until the views reach the expected state. The permissions
 * test checks the summary right after the callback instead.
 */
package com.quararo.preferences

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.DriverServicesEndpoints.MapSource
import app.resources3.StringIds
import com.google.android.material.slider.Slider
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.robolectric.android.controller.ActivityController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.navigation.findNavController
import app.navigation3.PreferencesNavigator
import app.permission.ui.PermissionPreferenceFragment
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.preferences.audio.RingtonesActivity
import com.quararo.preferences.fontscale.FontScaleActivity
import com.quararo.preferences.general.PreferencesActivity
import com.quararo.preferences.ixlezo.IxleZoActivity
import com.quararo.preferences.permissions.SystemPermissionPreferencesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings' own screens opened as the settings open them, under DriverApp with a driver
 * logged in: a sound's ringtone and the text size picked and kept, the maps settings' online or
 * offline page, two general settings, the system permissions.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SettingsScreensTest {

    /**
     * Holds the login, the backend data and settle.
     */
    @get:Rule
    val session = LoggedInDriver()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers added here are torn down after each test.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    /**
     * An explicit intent naming the given activity class.
     */
    private fun intentOf(screen: Class<*>) = Intent().setClass(RuntimeEnvironment.getApplication(), screen)

    @Test
    fun aRingtonePickedForASoundIsKept() {
        session.login()
        // Each call builds a new activity, so the second call reads what the first one stored.
        fun open(): PreferenceFragmentCompat {
            val controller = Robolectric.buildActivity(RingtonesActivity::class.java, intentOf(RingtonesActivity::class.java)).setup()
            screens += controller
            return controller.get().supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        }
        val sounds = open()
        // Looked up on every use rather than kept, so each check reads the preference as it is at
        // that moment.
        val message = { sounds.findPreference<Preference>("sound_message")!! }
        // Waits for the summary to load before recording it as the before value.
        session.settle { message().summary != null }
        val before = message().summary
        message().performClick()
        val picker = shadowOf(sounds.requireActivity()).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val ringtone = Uri.parse("content://media/internal/audio/media/12")
        shadowOf(sounds.requireActivity()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ringtone))
        // The expected summary is the ringtone's title, or not_set when RingtoneManager finds no
        // ringtone for the Uri.
        val title = RingtoneManager.getRingtone(app, ringtone)?.getTitle(app) ?: app.getString(StringIds.not_set)

        val again = open()
        session.settle { again.findPreference<Preference>("sound_message")!!.summary == title }
        // Without this check, an unchanged summary would pass the reopen check.
        assertNotEquals(before, title)
    }

    @Test
    fun aFontScalePickedOnTheSliderIsKept() {
        session.login()
        fun open(): FontScaleActivity = Robolectric.buildActivity(FontScaleActivity::class.java, intentOf(FontScaleActivity::class.java)).setup()
            .also { screens += it }.get()
        val screen = open()
        val slider = screen.findViewById<Slider>(R.id.slider)
        // Waits until loading ends, so the loaded value cannot overwrite the tap.
        session.settle { screen.findViewById<View>(R.id.progress_indicator).visibility != View.VISIBLE }
        // The driver taps the slider at its fifth step (Huge).
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Laid out 1000 wide at its measured height, so trackWidth and trackSidePadding have real
        // values.
        slider.layout(0, 0, 1000, slider.measuredHeight)
        // x sits 4/5 of the way along the track, and the later check that the slider reads 4
        // relies on that point landing on value 4.
        val x = slider.trackSidePadding + slider.trackWidth * 4f / 5
        // A down and an up at the same point, at mid-height, make a tap there.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, slider.measuredHeight / 2f, 0)) }
        session.settle { screen.findViewById<TextView>(R.id.scaleText).text == screen.getString(StringIds.fontScaleHuge) }
        // resetButton is what closes the screen with RESULT_OK here, and the reopened screen shows
        // that the pick was kept.
        screen.findViewById<View>(R.id.resetButton).performClick()
        session.settle { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        val again = open()
        // The old screen's getString only supplies the expected text from the same resources.
        session.settle { again.findViewById<TextView>(R.id.scaleText).text == screen.getString(StringIds.fontScaleHuge) }
        assertEquals(4f, again.findViewById<Slider>(R.id.slider).value)
    }

    @Test
    fun theMapsSettingsOpenOnTheOfflinePageWithTheMapsOnOffer() {
        // The backend offers one offline map, and its name is what the list must show.
        session.backend.services.offlineMaps += MapSource("7", "Springfield", "https://maps.example/7.map", size = 1_048_576, md5 = "0f343b0931126a20f133d67c2b018a3b")
        session.login()
        // true opens the offline page, which is checked next through the navigation graph's
        // current destination.
        val activity = Robolectric.buildActivity(IxleZoActivity::class.java, IxleZoActivity.createIntent(app, true)).setup().also { screens += it }.get()
        val destination = activity.findNavController(R.id.navHost).currentDestination
        assertEquals(R.id.offlineDestination, destination?.id)
        val list = activity.findViewById<RecyclerView>(R.id.rvOfflineMaps)
        // Lays the list out before each look, since rows appear only on layout; any row that
        // contains Springfield passes.
        session.settle { list.measure(0, 0); list.layout(0, 0, 1080, 1920); (0 until list.childCount).any { "Springfield" in texts(list.getChildAt(it)) } }
        assertFalse(activity.isFinishing)
    }

    /**
     * Collects TextView texts depth-first, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anOnlineMapPickedIsKept() {
        // Two online map sources; the test expects the first one to be in use at the start.
        session.backend.services.onlineMaps += listOf(MapSource("osm", "Streets", "https://tiles.example/{z}/{x}/{y}.png"), MapSource("sat", "Satellite", "https://sat.example/{z}/{x}/{y}.jpg"))
        session.login()
        // Each call opens the online page (false) anew and returns the checkbox of each of its two
        // rows.
        fun rows(): List<CheckBox> {
            val activity = Robolectric.buildActivity(IxleZoActivity::class.java, IxleZoActivity.createIntent(app, false)).setup().also { screens += it }.get()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            session.settle { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.childCount == 2 }
            return (0 until 2).map { list.getChildAt(it).findViewById(R.id.checkbox) }
        }
        val maps = rows()
        assertEquals(listOf("Streets" to true, "Satellite" to false), maps.map { it.text.toString() to it.isChecked })
        (maps[1].parent as View).performClick()
        // The screen reports the pick by setting result code 102.
        session.settle { shadowOf(maps[1].context as Activity).resultCode == 102 }

        val again = rows()
        // On the new screen Satellite is in use and Streets no longer is.
        session.settle { again.map { it.isChecked } == listOf(false, true) }
    }

    @Test
    fun twoGeneralSettingsChangedAreKeptWhenTheScreenOpensAgain() {
        session.login()
        fun open(): PreferenceFragmentCompat {
            // The navigator starts the settings for result from a plain host activity, and the
            // intent it recorded builds PreferencesActivity.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            PreferencesNavigator().openPreferencesForResult(host)
            val activity = Robolectric.buildActivity(PreferencesActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
            return activity.supportFragmentManager.findFragmentByTag("TAG") as PreferenceFragmentCompat
        }
        fun PreferenceFragmentCompat.switch(key: String) = findPreference<SwitchPreferenceCompat>(key)!!
        val settings = open()
        // The switches are read only once vibrate is enabled.
        session.settle { settings.switch("vibrate").isEnabled }
        val vibrate = settings.switch("vibrate").isChecked
        val keepScreenOn = settings.switch("keepscreen").isChecked
        settings.switch("vibrate").performClick()
        settings.switch("keepscreen").performClick()

        val again = open()
        // Both switches must read as flipped on the new screen.
        session.settle { again.switch("vibrate").isChecked != vibrate && again.switch("keepscreen").isChecked != keepScreenOn }
    }

    @Test
    fun theSystemPermissionsScreenAsksForADeniedPermission() {
        session.login()
        val activity = Robolectric.buildActivity(SystemPermissionPreferencesActivity::class.java, intentOf(SystemPermissionPreferencesActivity::class.java)).setup().get()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<PermissionPreferenceFragment>().single()
        // The preference is keyed by the permission name.
        val camera = screen.findPreference<Preference>(Manifest.permission.CAMERA)!!
        // Camera is not granted yet, so the summary reads as denied.
        assertEquals(activity.getString(StringIds.deniedSummary), camera.summary)

        screen.onPreferenceTreeClick(camera)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Granted in the shadow app before the callback, so any permission check run inside it
        // agrees with the granted result passed next.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // There is no settle, so the summary must already be updated when the callback returns.
        assertEquals(activity.getString(StringIds.grantedSummary), camera.summary)
    }
}
