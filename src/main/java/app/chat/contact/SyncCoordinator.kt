/*
 * Stores a chosen contact method in the preference store first and then in the memory repository.
 */
package app.chat.contact

class SyncCoordinator(
    private val localRepository: ContactMethodPreferences,
    private val memoryRepository: ContactMethodMemoryRepository
) {
    suspend fun sync(option: ListOption) {
        localRepository.setContactMethod(option)
        memoryRepository.setContactMethod(option)
    }
}
