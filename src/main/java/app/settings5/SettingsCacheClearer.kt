/*
 * Clears cached default settings by storing null in the memory repository.
 */
package app.settings5

class SettingsCacheClearer(
    private val memoryRepository: SettingsMemoryRepository
) {
    fun clear() {
        memoryRepository.save(null)
    }
}
