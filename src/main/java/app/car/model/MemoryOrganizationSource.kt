package app.car.model

/**
 * Класс позволяет получить данные об организации из памяти
 */
class MemoryOrganizationSource(
    private val memoryRepository: CachedDriverInfo,
) {

    /**
     * Reads only the in-memory cache and never triggers a remote load.
     */
    fun observeOrganization() = memoryRepository.asFlow()
}
