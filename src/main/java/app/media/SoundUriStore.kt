/*
 * Keeps one observable current URI per sound type, created with null on first use and reused
 * afterwards. Observers from getSoundValue see each later setUri for that type because both act on
 * the same MutableStateFlow.
 */
package app.media

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Holds the current sound URI per sound type; every access goes through the mutex.
class SoundUriStore {
    private val mutex = Mutex()
    /**
     * Entries are never removed, so a type's flow stays the same object once created.
     */
    private val uriCache = mutableMapOf<StrategyCatalog, MutableStateFlow<Uri?>>()

    /**
     * Callers must hold mutex, because getOrPut mutates this plain map.
     */
    private fun flowFor(strategy: StrategyCatalog): MutableStateFlow<Uri?> =
        uriCache.getOrPut(strategy) { MutableStateFlow(null) }

    suspend fun getUri(strategy: StrategyCatalog): Uri? =
        mutex.withLock { flowFor(strategy).value }

    suspend fun getSoundValue(strategy: StrategyCatalog): StateFlow<Uri?> =
        mutex.withLock {
            val flow = flowFor(strategy)
            // Read-only view, so holders can observe the value but only setUri changes it.
            flow.asStateFlow()
        }

    suspend fun setUri(strategy: StrategyCatalog, uri: Uri?) =
        mutex.withLock { flowFor(strategy).value = uri }
}
