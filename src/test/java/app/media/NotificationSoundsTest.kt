/*
 * Covers notification sounds and the sound stream choice, all kept in a PreferenceMigrationStore
 * over the app's shared preferences. NotificationSounds returns the saved URI for a strategy. When
 * none is set, or null was saved, it returns an android.resource URI built from the package name.
 * UriRepository keeps the first URI it resolves in a SoundUriStore and returns that until the
 * cached entry is cleared. LocalSoundStreamRepository moves a legacy stream name into the store
 * and reads back whatever was saved.
 */
package app.media

import android.content.Context
import android.net.Uri
import app.config.AppConfig
import app.config.BuildType
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.provider3.LocalSoundStreamRepository
import app.provider3.SoundStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationSoundsTest {

    /**
     * The Robolectric application; it backs both the shared preferences and the raw resource
     * lookup.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a migration store with only the given preference handlers; with none, no legacy key
     * is moved.
     */
    private fun store(vararg migrations: app.preferences.PreferenceHandler) =
        PreferenceMigrationStore(context, SharedPreferencesStorage(context), migrations.toSet())

    @Test
    fun unsetOrResetSoundFallsBackToTheBundledRawSound() = runBlocking {
        val sounds = NotificationSounds(Config, store())
        val bundled = Uri.parse("android.resource://${context.packageName}/2131951616")
        assertEquals(bundled, sounds.getSoundUri(StrategyCatalog.RetryStrategy))
        // the id behind the default is a sound the app ships
        context.resources.openRawResource(2131951616).use { assertEquals(true, it.read() >= 0) }

        val chosen = Uri.parse("content://media/internal/audio/media/7")
        sounds.saveSoundUri(StrategyCatalog.RetryStrategy, chosen)
        assertEquals(chosen, sounds.getSoundUri(StrategyCatalog.RetryStrategy))
        // Saving null clears the choice, so the default URI is returned again.
        sounds.saveSoundUri(StrategyCatalog.RetryStrategy, null)
        assertEquals(bundled, sounds.getSoundUri(StrategyCatalog.RetryStrategy))
    }

    @Test
    fun resolvedUriIsCachedUntilSyncAllResetsEverySound() = runBlocking {
        val sounds = NotificationSounds(Config, store())
        val memory = SoundUriStore()
        // UriRepository reads through NotificationSounds, but answers from the SoundUriStore once
        // that holds a URI for the strategy.
        val repository = UriRepository(sounds, memory)
        val first = repository.resolveUri(StrategyCatalog.StreamStrategy)

        sounds.saveSoundUri(StrategyCatalog.StreamStrategy, Uri.parse("content://x/1"))
        // The newly saved URI is not seen: the cached first answer is still returned.
        assertEquals(first, repository.resolveUri(StrategyCatalog.StreamStrategy))

        // Clearing the cached entry for this strategy makes the next resolve read the stored URI
        // again.
        memory.setUri(StrategyCatalog.StreamStrategy, null)
        assertEquals(Uri.parse("content://x/1"), repository.resolveUri(StrategyCatalog.StreamStrategy))
    }

    @Test
    fun legacySoundStreamMovesIntoTheStoreAndUnknownNamesReadAsRingtone() = runBlocking {
        // The legacy value sits under "audio_stream_type" in the "Preferences" file. Only a store
        // built with SoundStreamMigration picks it up.
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
            .putString("audio_stream_type", "alarm").commit()
        val repository = LocalSoundStreamRepository(store(LocalSoundStreamRepository.SoundStreamMigration()))
        assertEquals(SoundStream.Alarm, repository.loadSoundStream())

        repository.saveSoundStream(SoundStream.Music)
        assertEquals(SoundStream.Music, repository.loadSoundStream())
        // fromName returns Ringtone for a name it does not know, here "speaker".
        assertEquals(SoundStream.Ringtone, SoundStream.fromName("speaker"))
    }

    @Test
    fun noStoredSoundStreamGivesNull() = runBlocking {
        // With no migration and nothing stored, loadSoundStream returns null rather than a default
        // stream.
        assertNull(LocalSoundStreamRepository(store()).loadSoundStream())
    }

    /**
     * applicationId is a getter on the test application's package name, the same name the expected
     * default URI is built from.
     */
    private object Config : AppConfig {
        override fun getVersionName(suffix: String) = "1.0"
        override val versionCode = 1
        override val baseUrls = emptyList<String>()
        override val flavor = ""
        override val buildType: BuildType = BuildType.Release
        override val apiKey = ""
        override val userAgent = ""
        override val applicationId get() = RuntimeEnvironment.getApplication().packageName
    }
}
