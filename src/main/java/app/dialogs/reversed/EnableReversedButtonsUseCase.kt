/*
 * Turns reversed dialog buttons on: persists true to preferences, then writes true into the
 * in-memory cache.
 */
package app.dialogs.reversed

class EnableReversedButtonsUseCase(
    private val localRepository: ReversedButtonsLocalRepository,
    private val memoryRepository: ReversedButtonsMemoryRepository
) {

    suspend operator fun invoke() {
        localRepository.write(true)
        memoryRepository.set(true)
    }

}
