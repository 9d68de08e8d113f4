/*
 * Checks the ringtone selection view model, assembled as in the fragment component. The model
 * lists a sound for each event, opens the picker when an event is selected, and stores, shows and
 * logs the URI chosen for that event. The test shares NotificationSounds over real preference
 * storage with the model, so it can read the default sounds and later confirm with a fresh
 * instance that the choice persisted. The player is built from real repositories over the same
 * store and cache. Loads run off the main thread, so the test polls the selected-ringtone LiveData
 * with idleUntil between steps.
 */
package app.sound

import analytics.EventParams
import analytics.EventTracker
import android.net.Uri
import android.os.Looper
import app.alerts.PlaySoundWithVolume
import app.alerts.VibrationAlert
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.media.NotificationSounds
import app.media.SoundUriStore
import app.media.StrategyCatalog
import app.media.UriRemover
import app.media.UriRepository
import app.media.UriSync
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider3.LocalSoundStreamRepository
import app.provider3.MemorySoundStreamRepository
import app.provider3.SoundStreamResolver
import app.settings.RingtoneSettings
import app.sound3.SoundPlayer
import app.sound3.VibrationController
import app.vibration.VibrationLoader
import app.vibration.VibrationPreferences
import app.vibration.VibrationSetting
import kotlinx.coroutines.runBlocking
import memory.MemoryFlagReader
import memory.MemoryRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sound.volume.LocalVolumeRepository
import sound.volume.MemoryVolumeRepository
import sound.volume.VolumeLoader

/**
 * The ringtones screen: every event shows its sound; picking an event opens the picker, and the
 * sound picked there is kept for that event, shown, and played once.
 */
@RunWith(RobolectricTestRunner::class)
class SoundSelectionViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
    private val sounds = NotificationSounds(DriverAppConfig(context), store)
    private val memory = SoundUriStore()
    private val cacheStore = CacheStore()
    /**
     * Each event name is paired with its parameters, kept whole so the test can read their single
     * value.
     */
    private val events = mutableListOf<Pair<String, EventParams?>>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = events.add(name to params)
    }

    /** As FragmentComponent2 builds it from the app component's pieces. */
    private fun viewModel() = SoundSelectionViewModelFactory.newInstance(
        UriSync(sounds, memory),
        { UriRemover(sounds, memory) },
        {
            // Each MemoryFlagReader gets its own MemoryRepository, so the player and the vibration
            // alert read separate flags.
            PlaySoundWithVolume(
                MemoryFlagReader(MemoryRepository()),
                UriRepository(sounds, memory),
                SoundStreamResolver(LocalSoundStreamRepository(store), MemorySoundStreamRepository(cacheStore)),
                VolumeLoader(LocalVolumeRepository(store), MemoryVolumeRepository(cacheStore)),
                VibrationAlert(
                    MemoryFlagReader(MemoryRepository()),
                    VibrationLoader(VibrationPreferences(store), VibrationSetting(cacheStore)),
                    VibrationController(context),
                ),
                SoundPlayer(context),
            )
        },
        { RingtoneSettings(tracker) },
    )

    /** The sounds' stores are read off the main thread: the main looper runs until the state arrives. */
    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to five seconds, draining the looper and sleeping 10 ms each round; on
        // timeout it falls through to the assertions.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aSoundPickedForAnEventIsKeptForItAndShown() {
        val viewModel = viewModel()
        var pickerOpened = 0
        // An empty observer keeps the LiveData active so that its value gets filled.
        viewModel.selectedRingtoneLiveDataFlow.observeForever { }
        // Each emission counts as one opening of the picker.
        viewModel.tryPlayEventsLiveData.observeForever { pickerOpened++ }
        // Waits until the first load has filled the URI map.
        idleUntil { viewModel.selectedRingtoneLiveDataFlow.value!!.uris.isNotEmpty() }
        val bundled = runBlocking { sounds.getSoundUri(StrategyCatalog.RetryStrategy) }
        val newOrderSound = runBlocking { sounds.getSoundUri(StrategyCatalog.StreamStrategy) }
        // Nine events are listed, and the retry event shows the same URI that NotificationSounds
        // reports for it.
        assertEquals(9, viewModel.selectedRingtoneLiveDataFlow.value!!.uris.size)
        assertEquals(bundled, viewModel.selectedRingtoneLiveDataFlow.value!!.uris[StrategyCatalog.RetryStrategy])

        viewModel.selectSound(StrategyCatalog.RetryStrategy)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pickerOpened)

        val chosen = Uri.parse("content://media/internal/audio/media/7")
        // The chosen URI is applied to the event selected just before, the retry event.
        viewModel.selectUri(chosen)
        idleUntil { viewModel.selectedRingtoneLiveDataFlow.value!!.uris[StrategyCatalog.RetryStrategy] == chosen }

        assertEquals(chosen, viewModel.selectedRingtoneLiveDataFlow.value!!.uris[StrategyCatalog.RetryStrategy])
        // Another event keeps its earlier sound, so only the selected event changed.
        assertEquals(newOrderSound, viewModel.selectedRingtoneLiveDataFlow.value!!.uris[StrategyCatalog.StreamStrategy])
        // kept in the preferences: a fresh store reads it back
        assertEquals(chosen, runBlocking { NotificationSounds(DriverAppConfig(context), store).getSoundUri(StrategyCatalog.RetryStrategy) })
        // The selection and the change are logged in that order, each with the same single
        // parameter value.
        assertEquals(
            listOf("bSoundSt" to "sound_client_late", "cRingtonChange" to "sound_client_late"),
            events.map { (name, params) -> name to params?.values?.single() },
        )
    }
}
