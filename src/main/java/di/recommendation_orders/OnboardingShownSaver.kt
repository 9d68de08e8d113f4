/*
 * Marks onboarding shown in preferences first, then in the memory cache, so the checker's cached
 * answer stays in step.
 */
package di.recommendation_orders

class OnboardingShownSaver(
    private val localRepository: OnboardingPreferencesRepository,
    private val memoryRepository: OnboardingShownStore
) {
    
    suspend fun saveShown() {
        localRepository.markShown()
        memoryRepository.setShown(true)
    }
}
