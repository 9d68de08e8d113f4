/*
 * Streams the reversed-buttons flag from the in-memory cache. When the cache is empty, it first
 * seeds the cache from preferences.
 */
package app.dialogs.reversed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ObserveReversedButtonsUseCase(
    private val localRepository: ReversedButtonsLocalRepository,
    private val memoryRepository: ReversedButtonsMemoryRepository
) {

    operator fun invoke(): Flow<Boolean?> {
        return flow {
            // This check runs on every collection, before subscribing, so the cache already holds
            // the stored value when observe() starts.
            if (memoryRepository.get() == null) {
                localRepository.read().let {
                    memoryRepository.set(it)
                }
            }

            // Consecutive repeats are dropped: setting true twice in a row emits true once.
            emitAll(memoryRepository.observe().distinctUntilChanged())
        }
    }

}
