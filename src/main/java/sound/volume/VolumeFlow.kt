/*
 * Streams volume updates from the cache after filling an empty cache from local storage, which
 * yields the 1.0 default when nothing has been saved.
 */
package sound.volume

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class VolumeFlow(
    private val localRepository: LocalVolumeRepository,
    private val memoryRepository: MemoryVolumeRepository,
) {
    fun volumeFlow(): Flow<Float?> = flow {
        // Seed the memory cache from local storage before observing it.
        if (memoryRepository.get() == null) {
            val localVolume = localRepository.readVolume()
            memoryRepository.set(localVolume)
        }

        // Nulls are dropped, so this Float? stream never emits null.
        emitAll(memoryRepository.observe().filterNotNull())
    }
}
