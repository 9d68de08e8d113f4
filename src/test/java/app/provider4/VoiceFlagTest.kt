/*
 * Checks the voice-commands flag helpers, which read, clear, set and observe the flag over a
 * preference store and an in-memory cache setting. Each helper takes the same two sources, so a
 * write through one must be visible to the others. The second test seeds the legacy setting and
 * checks that observing with an empty cache takes it and fills the cache.
 */
package app.provider4

import android.content.Context
import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VoiceFlagTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun voiceCommandsDefaultOnAndClearingReachesStorageAndCache() = runBlocking {
        val store = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        val local = VoiceCommandsPreferences(store)
        val cache = VoiceEnabledCacheSetting(CacheStore())
        // With nothing stored, the flag reads as true.
        assertTrue(FlagReader(local, cache).readFlag())

        // Clearing writes false to both the cache and the preference store, as the next two checks
        // show.
        FlagClearer(local, cache).clearFlag()
        assertFalse(cache.get()!!)
        assertFalse(local.readEnabled())
        assertFalse(FlagObserver(local, cache).observeFlag().first())
        // Setting turns it back on, and the observer's first value follows.
        FlagSetter(local, cache).setFlag()
        assertTrue(FlagObserver(local, cache).observeFlag().first())
    }

    @Test
    fun emptyCacheIsFilledFromTheLegacyVoiceCommandsSetting() = runBlocking {
        // Seeds the legacy "voice_commands" key as false in the "Preferences" file the migration
        // reads.
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("voice_commands", false).commit()
        val store = PreferenceMigrationStore(
            context, SharedPreferencesStorage(context), setOf(VoiceCommandsPreferences.VoiceCommandsSetting()),
        )
        val cache = VoiceEnabledCacheSetting(CacheStore())
        // The cache starts empty, so the observer falls back to the migrated false and writes that
        // value into the cache.
        assertEquals(false, FlagObserver(VoiceCommandsPreferences(store), cache).observeFlag().first())
        assertEquals(false, cache.get())
    }
}
