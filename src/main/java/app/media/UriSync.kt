/*
 * Returns a cold flow. When collected, it fills the memory entry for a strategy from the local
 * repository if memory holds none, then re-emits the memory store's value flow for that strategy.
 */
package app.media

import android.net.Uri
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class UriSync @Inject constructor(private val localRepository: NotificationSounds, private val memoryRepository: SoundUriStore) {
    suspend fun syncUri(strategy: StrategyCatalog): Flow<Uri?> = flow {
        val uri: Uri? = this@UriSync.memoryRepository.getUri(strategy)
        if (uri == null) {
            this@UriSync.memoryRepository.setUri(strategy, this@UriSync.localRepository.getSoundUri(strategy))
        }
        emitAll(this@UriSync.memoryRepository.getSoundValue(strategy))
    }
}
