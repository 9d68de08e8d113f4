/*
 * Builds an OnboardingViewModel for a step type. The instance method reads OnboardingStorage from
 * the injected provider on each call, while the companion version takes the storage directly.
 */
package app.onboarding

import com.quararo.shared_intercity.onboarding.OnboardingViewModel
import javax.inject.Provider
import onboarding.OnboardingStorage

class OnboardingStepProvider(
    private val onboardingRepository: Provider<OnboardingStorage>
) {
    fun createStep(type: String?): OnboardingViewModel = createStep(type, onboardingRepository.get())

    companion object {
        @JvmStatic
        fun create(
            onboardingRepository: Provider<OnboardingStorage>
        ): OnboardingStepProvider = OnboardingStepProvider(onboardingRepository)

        // type is passed through as given, null included.
        fun createStep(
            type: String?,
            onboardingRepository: OnboardingStorage
        ): OnboardingViewModel = OnboardingViewModel(type, onboardingRepository)
    }
}
