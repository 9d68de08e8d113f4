/*
 * Saves a volume to local storage, then writes the same value into the memory cache.
 */
package sound.volume

class VolumeSetter(
    private val localRepository: LocalVolumeRepository,
    private val memoryRepository: MemoryVolumeRepository,
) {

    suspend fun setVolume(volume: Float) {
        localRepository.saveVolume(volume)
        memoryRepository.set(volume)
    }
}
