/*
 * Turns reversed dialog buttons off: persists false to preferences, then writes false into the
 * in-memory cache.
 */
package app.dialogs.reversed

class DisableReversedButtonsUseCase(
    private val localRepository: ReversedButtonsLocalRepository,
    private val memoryRepository: ReversedButtonsMemoryRepository
) {

    suspend operator fun invoke() {
        localRepository.write(false)
        memoryRepository.set(false)
    }

}
