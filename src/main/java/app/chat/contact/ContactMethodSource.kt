package app.chat.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Main source for contact method - loads it into memory if it wasn't loaded, then observes it.
 * A missing value is reported as [ListOption.Ask].
 */
class ContactMethodSource(
    private val localRepository: ContactMethodPreferences,
    private val memoryRepository: ContactMethodMemoryRepository
) {
    fun observeContactMethod(): Flow<ListOption> = flow {
        // Runs on every collection, loading preferences only when memory holds nothing.
        if (memoryRepository.get() == null) {
            val method = localRepository.getContactMethod()
            memoryRepository.setContactMethod(method)
        }
        // A null in memory, for example after set(null), is emitted as Ask.
        emitAll(memoryRepository.observe().map { it ?: ListOption.Ask })
    }
}
