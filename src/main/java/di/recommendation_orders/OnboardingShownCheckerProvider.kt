/*
 * Supplies OnboardingShownChecker to dependency injection. get resolves both repositories from
 * their Providers at call time and builds a new checker on each call. create wraps the two
 * Providers, and newInstance builds a checker from ready instances. Whether checkers share cached
 * state depends on how the OnboardingShownStore Provider scopes its instances.
 */
package di.recommendation_orders

import javax.inject.Provider

class OnboardingShownCheckerProvider(
    private val localRepository: Provider<OnboardingPreferencesRepository>,
    private val memoryRepository: Provider<OnboardingShownStore>
) : Provider<OnboardingShownChecker> {
    
    override fun get(): OnboardingShownChecker = OnboardingShownChecker(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get()
    )

    companion object {

        @JvmStatic
        fun create(
            localRepository: Provider<OnboardingPreferencesRepository>,
            memoryRepository: Provider<OnboardingShownStore>
        ): OnboardingShownCheckerProvider = OnboardingShownCheckerProvider(localRepository, memoryRepository)

        fun newInstance(
            localRepository: OnboardingPreferencesRepository,
            memoryRepository: OnboardingShownStore
        ): OnboardingShownChecker = OnboardingShownChecker(localRepository, memoryRepository)
    }
}
