/*
 * Exposes the display flag as a flow of memory-cache values. Each collection first fills an empty
 * cache from preferences.
 */
package app.organization

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class DisplayFlagFlow(
    private val localRepository: OrganizationPreferences,
    private val memoryRepository: MemoryDisplayFlagCache,
)
{
    fun flow(): Flow<Boolean?> =
        flow<Boolean?> {
            if (memoryRepository.get() == null)
                memoryRepository.set(localRepository.read())

            // Repeated values are dropped, so two consecutive sets of true emit only once.
            emitAll(memoryRepository.flow().distinctUntilChanged())
        }
}
