package com.quararo.preferences

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.navigation.findNavController
import app.di11.HostNotifier
import app.fontscale.FontScale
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
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings' own screens opened as the settings open them, under DriverApp with a driver
 * logged in: the sounds screen's and the text size screen's members from the app component, the
 * maps settings' online or offline page.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SettingsScreensTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun intentOf(screen: Class<*>) = Intent().setClass(RuntimeEnvironment.getApplication(), screen)

    @Test
    fun theSoundsScreenIsInjected() {
        session.login()
        // Its layout's toolbar (issue 60) ends onCreate, so only its injection is opened here
        val activity = Robolectric.buildActivity(RingtonesActivity::class.java, intentOf(RingtonesActivity::class.java)).get()
        HostNotifier.notifyActivity(activity)
        assertNotNull(activity.toolbarViewModelProvider.get())
    }

    @Test
    fun theFontScaleScreenReadsTheScaleInUse() {
        session.login()
        // The Material slider needs a Material theme (issue 60), so only its injected model is read here
        val activity = Robolectric.buildActivity(FontScaleActivity::class.java, intentOf(FontScaleActivity::class.java)).get()
        HostNotifier.notifyActivity(activity)
        val state = activity.viewModelProvider.get().state.also { it.observeForever {} }
        session.settle { state.value?.visibleEmptyProgress == false }
        assertEquals(FontScale.regular(), state.value?.fontScale)
    }

    @Test
    fun theMapsSettingsOpenOnTheOfflinePageWhenAskedFor() {
        session.login()
        val intent = intentOf(IxleZoActivity::class.java).putExtra("is_offline", true)
        val activity = Robolectric.buildActivity(IxleZoActivity::class.java, intent).setup().get()
        val destination = activity.findNavController(R.id.navHost).currentDestination
        assertEquals(R.id.offlineDestination, destination?.id)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun twoGeneralSettingsChangedAreKeptWhenTheScreenOpensAgain() {
        session.login()
        fun open(): PreferenceFragmentCompat {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            PreferencesNavigator().openPreferencesForResult(host)
            val activity = Robolectric.buildActivity(PreferencesActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
            return activity.supportFragmentManager.findFragmentByTag("TAG") as PreferenceFragmentCompat
        }
        fun PreferenceFragmentCompat.switch(key: String) = findPreference<SwitchPreferenceCompat>(key)!!
        val settings = open()
        session.settle { settings.switch("vibrate").isEnabled }
        val vibrate = settings.switch("vibrate").isChecked
        val keepScreenOn = settings.switch("keepscreen").isChecked
        settings.switch("vibrate").performClick()
        settings.switch("keepscreen").performClick()

        val again = open()
        session.settle { again.switch("vibrate").isChecked != vibrate && again.switch("keepscreen").isChecked != keepScreenOn }
    }

    @Test
    fun theSystemPermissionsScreenAsksForADeniedPermission() {
        session.login()
        val activity = Robolectric.buildActivity(SystemPermissionPreferencesActivity::class.java, intentOf(SystemPermissionPreferencesActivity::class.java)).setup().get()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<PermissionPreferenceFragment>().single()
        val camera = screen.findPreference<Preference>(Manifest.permission.CAMERA)!!
        assertEquals(activity.getString(app.resources3.StringIds.deniedSummary), camera.summary)

        screen.onPreferenceTreeClick(camera)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(activity.getString(app.resources3.StringIds.grantedSummary), camera.summary)
    }
}
