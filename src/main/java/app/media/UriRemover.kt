/*
 * Writes a sound URI, possibly null, for a strategy to the local repository first and then to the
 * memory store.
 */
package app.media

import android.net.Uri
import javax.inject.Inject

class UriRemover @Inject constructor(private val localRepository: NotificationSounds, private val memoryRepository: SoundUriStore) {
    suspend fun removeUri(strategy: StrategyCatalog, uri: Uri?) {
        localRepository.saveSoundUri(strategy, uri)
        memoryRepository.setUri(strategy, uri)
    }
}
