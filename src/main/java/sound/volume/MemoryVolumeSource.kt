/*
 * Returns the cached volume only; it never consults local storage.
 */
package sound.volume

class MemoryVolumeSource(private val memoryRepository: MemoryVolumeRepository) {
    fun readVolume(): Float? {
        return memoryRepository.get()
    }
}
