/*
 * Creates OnboardingViewModel from a runtime SavedStateHandle plus OnboardingAnalytics from a
 * Provider.
 */
package app.onboarding2

import androidx.lifecycle.SavedStateHandle
import com.quararo.onboarding_wizard.OnboardingAnalytics
import com.quararo.onboarding_wizard.OnboardingViewModel
import javax.inject.Provider

class OnboardingViewModelFactory(
    private val analytics: Provider<OnboardingAnalytics>) {

    /**
     * Resolves the analytics provider on every call and passes the analytics first, then the
     * handle, matching the constructor order used by the static createViewModel.
     */
    fun createViewModel(
        savedStateHandle: SavedStateHandle) =
        Companion.createViewModel(
            analytics.get(),
            savedStateHandle
    )

    companion object {
        @JvmStatic
        fun create(
            analytics: Provider<OnboardingAnalytics>) =
            OnboardingViewModelFactory(
                analytics
            )

        fun createViewModel(
            analytics: OnboardingAnalytics,
            savedStateHandle: SavedStateHandle): OnboardingViewModel {
            return OnboardingViewModel(
                analytics,
                savedStateHandle
            )
        }
    }
}
