/*
 * Exposes the keep-screen-on setting as a flow over an in-memory cache, seeding that cache from
 * local storage on each collection that finds it empty, then emitting only the cache's non-null
 * values.
 */
package app.repository2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class PreferenceRepository(
    private val localRepository: KeepScreenOnLocalRepository,
    private val memoryRepository: MemoryKeepScreenOnRepository,
) {
    fun observe(): Flow<Boolean?> =
        flow {
            // Fill the in-memory cache from local storage on first use
            if (memoryRepository.get() == null) {
                val keepScreenOnEnabled = localRepository.get()
                memoryRepository.set(keepScreenOnEnabled)
            }

            emitAll(memoryRepository.observe().filterNotNull())
        }
}
