/*
 * Resolves a strategy's sound URI from the memory store. If memory holds nothing, it falls back to
 * the local repository and writes that result, null included, back to memory.
 */
package app.media

import android.net.Uri
import javax.inject.Inject

class UriRepository @Inject constructor(private val localRepository: NotificationSounds, private val memoryRepository: SoundUriStore) {
    suspend fun resolveUri(strategy: StrategyCatalog): Uri? {
        return memoryRepository.getUri(strategy) ?: run {
            localRepository.getSoundUri(strategy)
                .also { uri: Uri? -> memoryRepository.setUri(strategy, uri) }
        }
    }
}
