/*
 * Checks whether the sound URIs for a fixed set of strategies all point at Android app resources,
 * resolving each one through the UriRepository.
 */
package sound

import app.media.StrategyCatalog
import app.media.UriRepository

class SoundUriResolver(
    private val getSoundUri: UriRepository
) {

    /**
     * DefaultStrategy is not in this list, so its URI is never checked.
     */
    private val soundTypes = listOf(
        StrategyCatalog.BatchStrategy,
        StrategyCatalog.LazyStrategy,
        StrategyCatalog.BufferedStrategy,
        StrategyCatalog.FallbackStrategy,
        StrategyCatalog.ThrottledStrategy,
        StrategyCatalog.CachedStrategy,
        StrategyCatalog.RetryStrategy,
        StrategyCatalog.StreamStrategy
    )

    suspend fun areAllSoundsBundled(): Boolean {
        // Every URI is resolved before any check. A null URI makes the result false.
        return soundTypes
            .map { getSoundUri.resolveUri(it) }
            .all { it?.isAndroidResource() == true }
    }
}
