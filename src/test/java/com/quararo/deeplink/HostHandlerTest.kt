/*
 * Checks that HostHandler, opened silently with a comma-separated hosts extra, writes the valid
 * hosts into both the in-memory LoginRequest and the preference-backed LocalHostsStore, ahead of
 * the host already known. InjectingApp is the test application, and its HostListener callback
 * gives the handler a HostListSaver over those two stores when the handler is created. The test
 * then polls the main looper until the handler finishes and reads both stores back.
 */
package com.quararo.deeplink

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import app.di11.HostListener
import app.hosts.HostListSaver
import app.hosts.LocalHostsStore
import app.hosts.LoginRequest
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = HostHandlerTest.InjectingApp::class)
class HostHandlerTest {

    /** Stands in for the app's registry: hands the handler the saver, as its component does. */
    class InjectingApp : Application(), HostListener {
        /**
         * The test assigns the saver before it builds the activity. onActivity reads it, and
         * lateinit throws if it is read while unset.
         */
        lateinit var saver: HostListSaver
        override fun onActivity(activity: Activity) {
            // Only HostHandler receives the saver; any other activity is left as it is.
            if (activity is HostHandler) activity.addHosts = saver
        }

        override fun onFragment(fragment: Fragment) = Unit
    }

    /**
     * Polls for up to 5000 ms. Each round runs the pending main-looper tasks, checks the
     * condition, then sleeps 10 ms so background work can advance. On timeout it returns without
     * failing, so the caller's own assertions report the problem.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun aSilentAddHostLinkSavesItsValidHostsAheadOfTheKnownOnes() {
        val app = RuntimeEnvironment.getApplication() as InjectingApp
        // The host that is already known, which must end up after the new ones.
        val memory = LoginRequest().apply { setHosts(listOf("https://old.example")) }
        val local = LocalHostsStore(PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet()))
        app.saver = HostListSaver(memory, local)

        // " not a host " is expected to be dropped and the spaces around entries ignored, so a and
        // b are kept in link order.
        val intent = Intent(app, HostHandler::class.java)
            .putExtra("hosts", "https://a.example, not a host ,http://b.example")
            .putExtra("silent", true)
        val controller = Robolectric.buildActivity(HostHandler::class.java, intent)
        // The manifest gives the handler an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar)
        val handler = controller.setup().get()
        // The handler finishes once both stores have the hosts.
        settle { handler.isFinishing }

        // The new hosts come first, in link order, then the stored one: a, b, old.
        val expected = listOf("https://a.example", "http://b.example", "https://old.example")
        assertEquals(expected, memory.getHosts())
        // loadStoredHosts suspends, so it is run inside runBlocking.
        assertEquals(expected, runBlocking { local.loadStoredHosts() })
        // This repeats the settle condition, because settle returns without failing on timeout.
        assertTrue(handler.isFinishing)
    }
}
