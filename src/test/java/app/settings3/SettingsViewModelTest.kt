/*
 * Checks the general settings view model built by SettingsStateFactory over real preference
 * storage and an in-memory cache. Turning keep-screen-on off must update the shown value, the
 * stored preference and analytics, and two VoIP changes must send one notice but be logged each
 * time. The keep-screen-on and VoIP repositories are created once and handed both to the flows
 * that show the values and to the providers that change them, so a write through one path is read
 * through the other. The work finishes off the main thread, so each test polls with idleUntil
 * before asserting.
 */
package app.settings3

import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import androidx.lifecycle.Observer
import app.cache2.CacheStore
import app.chat.contact.ContactMethodMemoryRepository
import app.chat.contact.ContactMethodPreferences
import app.chat.contact.ContactMethodSource
import app.dialogs.reversed.ObserveReversedButtonsUseCase
import app.dialogs.reversed.ReversedButtonsLocalRepository
import app.dialogs.reversed.ReversedButtonsMemoryRepository
import app.launch.LaunchButtonRepository
import app.launch.ObserveLaunchButtonUseCase
import app.network.builder.VoipDisabler
import app.network.builder.VoipEnabler
import app.network.builder.VoipFlow
import app.network.builder.VoipRepository
import app.network.builder.VoipSetting
import app.organization.DisplayFlagFlow
import app.organization.MemoryDisplayFlagCache
import app.organization.OrganizationPreferences
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.repository2.DisableKeepScreenOn
import app.repository2.EnableKeepScreenOn
import app.repository2.KeepScreenOnLocalRepository
import app.repository2.MemoryKeepScreenOnRepository
import app.repository2.PreferenceRepository
import app.settings.ChatSettings
import app.shimmer.ShimmerCache
import app.shimmer.ShimmerFlowProvider
import app.shimmer.ShimmerPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/** General settings: a switch is saved, shown back and reported; the VoIP notice comes once. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    private val cache = CacheStore()
    /**
     * Each event name is paired with its parameters' string form, or null when none are passed.
     */
    private val events = mutableListOf<Pair<String, String?>>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name to params?.toString()
            return true
        }
    }
    private val screenLocal = KeepScreenOnLocalRepository(prefs)
    private val screenMemory = MemoryKeepScreenOnRepository(cache)
    private val voipLocal = VoipRepository(prefs)
    private val voipMemory = VoipSetting(cache)
    /**
     * Fills every factory slot these tests don't reach; if one is ever called, the test fails with
     * this message.
     */
    private val unused = Provider<Any> { error("not used by this job") }

    /**
     * The factory's arguments are positional, so each Provider must stay in its slot; get() builds
     * the model.
     */
    private val viewModel = SettingsStateFactory.create(
        { ObserveLaunchButtonUseCase(LaunchButtonRepository(prefs)) },
        { ShimmerFlowProvider(ShimmerPreferences(prefs), ShimmerCache(cache)) },
        { DisplayFlagFlow(OrganizationPreferences(prefs), MemoryDisplayFlagCache(cache)) },
        { PreferenceRepository(screenLocal, screenMemory) },
        { ObserveReversedButtonsUseCase(ReversedButtonsLocalRepository(prefs), ReversedButtonsMemoryRepository(cache)) },
        { VoipFlow(voipLocal, voipMemory) },
        { ContactMethodSource(ContactMethodPreferences(prefs), ContactMethodMemoryRepository(cache)) },
        unused, unused, unused, unused,
        Provider { EnableKeepScreenOn(screenLocal, screenMemory) },
        Provider { DisableKeepScreenOn(screenLocal, screenMemory) },
        unused, unused,
        Provider { VoipEnabler(voipLocal, voipMemory) },
        Provider { VoipDisabler(voipLocal, voipMemory) },
        Provider { ChatSettings(tracker) },
        unused, unused, unused,
    ).get()

    /** Runs the main looper until [done]: the preferences are written off the main thread. */
    private fun idleUntil(done: () -> Boolean) {
        // Runs at most 200 rounds of draining the looper and sleeping 10 ms, about two seconds. On
        // timeout it returns silently, and the assertions that follow report the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun turningKeepScreenOnOffIsSavedShownAndReported() = runBlocking<Unit> {
        val shown = mutableListOf<Boolean>()
        // Records every emitted value; the first one, shown before any change, is expected to be
        // true.
        viewModel.keepScreenOn.observeForever { shown += it }
        idleUntil { shown.isNotEmpty() }

        viewModel.setKeepScreenOn(false)
        idleUntil { shown.size == 2 && events.isNotEmpty() }

        // The test expects one value before the change and one after, with the stored flag and a
        // single event agreeing.
        assertEquals(listOf(true, false), shown)
        assertEquals(false, screenLocal.get())
        assertEquals("cIlluminat", events.single().first)
    }

    @Test
    fun onlyTheFirstVoipChangeBringsTheNotice() {
        var notices = 0
        // Counts every emission of the events LiveData, whatever its type.
        viewModel.events.observeForever(Observer<Any?> { notices++ })

        viewModel.setUseVoip(true)
        viewModel.setUseVoip(false)
        // Both changes are awaited through their two analytics events, since the notice count
        // alone cannot show that the second change is done.
        idleUntil { events.size == 2 }

        // Only the first of the two changes brings the notice, while both are logged.
        assertEquals(1, notices)
        assertEquals(listOf("cSip", "cSip"), events.map { it.first })
    }
}
