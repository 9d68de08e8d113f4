/*
 * Stores the chosen sound stream as its name string under one preference key and turns stored
 * names back into values through SoundStream.fromName. The nested migration copies a legacy
 * "audio_stream_type" value into that key, and its clean-up step removes the legacy entry.
 */
package app.provider3

import app.preferences.PreferenceHandler
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.preferences.toStringPreferencesKey
import javax.inject.Inject
import z0.c_2

public class LocalSoundStreamRepository @Inject constructor(
  private val preferencesStore: PreferenceMigrationStore,
) {

  public suspend fun loadSoundStream(): SoundStream? {
    // Empty text, which is also the fallback when the key is unset, yields null. Other text goes
    // through fromName, so an unknown name such as "foo" loads as Ringtone.
    return preferencesStore.getString(soundStreamKey, "")
        .takeIf(String::isNotEmpty)?.let(SoundStream.Companion::fromName)
  }

  public suspend fun saveSoundStream(newSoundStream: SoundStream) {
    preferencesStore.putString(soundStreamKey, newSoundStream.name)
  }

  public companion object {

    private val soundStreamKey: PreferenceKey.StringKey = PreferenceKey.StringKey(
      "sound_stream",
    )
  }

  /**
   * Moves the legacy "audio_stream_type" preference into the sound stream key.
   */
  public class SoundStreamMigration : PreferenceHandler {

    override suspend fun migrate(storage: SharedPreferencesStorage, editor: c_2) {
      val oldSoundStream: String? = storage.getString("audio_stream_type")
          .takeIf(String::isNotEmpty)
      if (oldSoundStream == null) return

      // The value passes through fromName before it is written, so unknown legacy text is stored
      // as "ringtone".
      editor.i(soundStreamKey.toStringPreferencesKey(), SoundStream.Companion.fromName(oldSoundStream).name)
      return
    }

    override suspend fun needsMigration(storage: SharedPreferencesStorage): Boolean {
      return storage.contains("audio_stream_type")
    }

    override suspend fun cleanUp(storage: SharedPreferencesStorage) {
      storage.remove("audio_stream_type")
      return
    }

    public companion object
  }
}
