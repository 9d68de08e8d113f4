/*
 * Resets the sound URIs of nine fixed strategies. It stops all sounds first. Then, for each
 * strategy in turn, it saves null locally and copies whatever the local repository then returns
 * into memory.
 */
package app.media

import app.alerts.SoundStopper
import javax.inject.Inject

class UriSyncAll @Inject constructor(private val stopAllSounds: SoundStopper, private val localRepository: NotificationSounds, private val memoryRepository: SoundUriStore) {
    private val types: List<StrategyCatalog> = listOf(
        StrategyCatalog.BatchStrategy,
        StrategyCatalog.DefaultStrategy,
        StrategyCatalog.LazyStrategy,
        StrategyCatalog.BufferedStrategy,
        StrategyCatalog.FallbackStrategy,
        StrategyCatalog.ThrottledStrategy,
        StrategyCatalog.CachedStrategy,
        StrategyCatalog.RetryStrategy,
        StrategyCatalog.StreamStrategy
    )

    suspend fun syncAll() {
        stopAllSounds.stop()
        for (strategy in types) {
            syncOne(strategy)
        }
    }

    private suspend fun syncOne(strategy: StrategyCatalog) {
        localRepository.saveSoundUri(strategy, null)
        // Reading back after clearing gives memory the local repository's value for the cleared
        // entry, rather than assuming it is null.
        memoryRepository.setUri(strategy, localRepository.getSoundUri(strategy))
    }
}
