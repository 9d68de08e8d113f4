/*
 * Gives onboarding two entry points: createIntent returns an intent for the caller to launch
 * later, and openOnboarding starts the screen at once. Neither method checks the list, so an empty
 * one reaches the activity unchanged.
 */
package app.navigation3

import android.content.Context
import android.content.Intent
import app.onboarding2.OnboardingWizardEntry
import com.quararo.onboarding_wizard.OnboardingPreview
import com.quararo.onboarding_wizard.OnboardingWizardActivity

/**
 * Both methods forward the same preview list to OnboardingWizardActivity.
 */
class OnboardingWizardNavigator : OnboardingWizardEntry {
    override fun createIntent(context: Context, onboardingPreview: List<OnboardingPreview>): Intent {
        return OnboardingWizardActivity.newIntent(context, onboardingPreview)
    }

    override fun openOnboarding(context: Context, onboardingPreview: List<OnboardingPreview>) {
        OnboardingWizardActivity.start(context, onboardingPreview)
    }
}
