/*
 * Answers whether onboarding was shown from the memory cache, filling it from preferences on a
 * miss, false included.
 */
package di.recommendation_orders

class OnboardingShownChecker(
    private val localRepository: OnboardingPreferencesRepository,
    private val memoryRepository: OnboardingShownStore
) {
    suspend fun isOnboardingShown(): Boolean = memoryRepository.get() ?:
        localRepository.isShown().also { memoryRepository.setShown(it) }
}
