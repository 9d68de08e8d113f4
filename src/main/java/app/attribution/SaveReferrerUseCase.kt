/*
 * Hands an install source to the memory repository, which turns null into empty.
 */
package app.attribution

public class SaveReferrerUseCase internal constructor(
    private val memoryRepository: ReferrerMemoryRepository
) {
    public suspend fun saveInstallSource(installSource: String?) {
        memoryRepository.enqueueValue(installSource)
    }
}
