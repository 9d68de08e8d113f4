/*
 * Supplies OnboardingShownSaver to dependency injection. get resolves both repositories from their
 * Providers at call time and builds a new saver on each call. create wraps the two Providers, and
 * newInstance builds a saver from ready instances. The checker sees the saver's write only if both
 * receive stores backed by the same cache entry.
 */
package di.recommendation_orders

import javax.inject.Provider

class OnboardingShownSaverProvider(
    private val localRepository: Provider<OnboardingPreferencesRepository>,
    private val memoryRepository: Provider<OnboardingShownStore>
) : Provider<OnboardingShownSaver> {
    
    override fun get(): OnboardingShownSaver = OnboardingShownSaver(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get()
    )

    companion object {

        @JvmStatic
        fun create(
            localRepository: Provider<OnboardingPreferencesRepository>,
            memoryRepository: Provider<OnboardingShownStore>
        ): OnboardingShownSaverProvider = OnboardingShownSaverProvider(localRepository, memoryRepository)

        fun newInstance(
            localRepository: OnboardingPreferencesRepository,
            memoryRepository: OnboardingShownStore
        ): OnboardingShownSaver = OnboardingShownSaver(localRepository, memoryRepository)
    }
}
