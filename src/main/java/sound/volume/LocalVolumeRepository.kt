/*
 * Persists one Float volume in the preference store under a single key, returning 1.0 when nothing
 * is stored; VolumeKey wraps the same key and the same default.
 */
package sound.volume

import app.preferences.FloatPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore

class LocalVolumeRepository(
    private val preferencesStore: PreferenceMigrationStore,
) {
    suspend fun readVolume(): Float {
        return preferencesStore.getFloat(volumeKey, 1.0F)
    }

    suspend fun saveVolume(volume: Float) {
        preferencesStore.putFloat(volumeKey, volume)
    }

    companion object {
        private val volumeKey = PreferenceKey.FloatKey("audio_volume")
    }

    class VolumeKey : FloatPrefAction("audio_volume", volumeKey, 1.0F)
}
