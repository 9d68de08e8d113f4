/*
 * Checks when the sound settings view model asks for confirmation before opening the ringtone
 * picker, using real preference storage so that a saved sound persists. The asked() helper
 * subscribes to both the confirmation and the change LiveData, triggers a request and returns the
 * one that fired. With only the default sounds it expects a confirmation and one event. After a
 * user sound is saved for one strategy, it expects the picker straight away.
 */
package app.settings3

import analytics.EventParams
import analytics.EventTracker
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Observer
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.media.NotificationSounds
import app.media.SoundUriStore
import app.media.StrategyCatalog
import app.media.UriRepository
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider4.FlagObserver
import app.provider4.VoiceCommandsPreferences
import app.provider4.VoiceEnabledCacheSetting
import app.settings.RingtoneSettings
import app.vibration.VibrationFlowProvider
import app.vibration.VibrationPreferences
import app.vibration.VibrationSetting
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sound settings: changing the ringtones asks first while every sound is still the app's own. */
@RunWith(RobolectricTestRunner::class)
class SoundSettingsViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    private val cache = CacheStore()
    private val sounds = NotificationSounds(DriverAppConfig(app), prefs)
    private val events = mutableListOf<String>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = events.add(name)
    }
    /**
     * Fills the factory slots these tests never use; calling it fails the test.
     */
    private val unused = javax.inject.Provider<Any> { error("not used by this job") }

    private val viewModel = SoundSettingsViewModelFactory.create(
        { VibrationFlowProvider(VibrationPreferences(prefs), VibrationSetting(cache)) },
        { FlagObserver(VoiceCommandsPreferences(prefs), VoiceEnabledCacheSetting(cache)) },
        javax.inject.Provider { sound.SoundUriResolver(UriRepository(sounds, SoundUriStore())) },
        unused, unused, unused, unused,
        javax.inject.Provider { RingtoneSettings(tracker) },
    ).get()

    /**
     * Meant to be called once per test, because each call adds two more observers. It returns an
     * empty answer if neither LiveData fires within 200 rounds of about 10 ms.
     */
    private fun asked(): String {
        var answer = ""
        viewModel.ringtoneConfirmLiveData.observeForever(Observer { answer = "confirm" })
        viewModel.ringtoneChangeLiveData.observeForever(Observer { answer = "change" })
        viewModel.requestRingtoneChange()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answer.isNotEmpty()) return answer
            Thread.sleep(10)
        }
        return answer
    }

    @Test
    fun withOnlyTheAppsOwnSoundsAChangeIsConfirmedFirst() {
        assertEquals("confirm", asked())
        // The request is logged once, even though it only led to the confirmation.
        assertEquals(listOf("bRington"), events)
    }

    @Test
    fun onceASoundIsTheUsersOwnThePickerOpensAtOnce() {
        // Saving a URI for a single strategy is enough for the next request to skip the
        // confirmation.
        runBlocking { sounds.saveSoundUri(StrategyCatalog.LazyStrategy, Uri.parse("content://media/internal/audio/media/7")) }

        assertEquals("change", asked())
    }
}
