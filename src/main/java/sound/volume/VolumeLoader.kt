package sound.volume

class VolumeLoader(
    private val localRepository: LocalVolumeRepository,
    private val memoryRepository: MemoryVolumeRepository,
) {
    // Returns the cached volume, or reads it from local storage and caches it.
    suspend fun loadVolume(): Float {
        val memoryCacheValue = memoryRepository.get()
        if (memoryCacheValue != null) {
            return memoryCacheValue
        }
        // On a miss, the stored value, or its 1.0 default, is cached so later calls skip storage.
        val localValue = localRepository.readVolume()
        memoryRepository.set(localValue)
        return localValue
    }
}
