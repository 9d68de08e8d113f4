/*
 * Reports whether reversed dialog buttons are enabled. It reads preferences only when the cache is
 * empty, and caches that result.
 */
package app.dialogs.reversed

class IsReversedButtonsEnabledUseCase(
    private val localRepository: ReversedButtonsLocalRepository,
    private val memoryRepository: ReversedButtonsMemoryRepository
) {

    suspend operator fun invoke(): Boolean {
        return memoryRepository.get() ?: localRepository.read().also {
            memoryRepository.set(it)
        }
    }

}
