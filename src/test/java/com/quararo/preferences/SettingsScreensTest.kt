package com.quararo.preferences

import android.content.Intent
import androidx.navigation.findNavController
import app.di11.HostNotifier
import app.fontscale.FontScale
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.preferences.audio.RingtonesActivity
import com.quararo.preferences.fontscale.FontScaleActivity
import com.quararo.preferences.ixlezo.IxleZoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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
}
