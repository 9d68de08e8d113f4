package app.navigation3

import android.content.Context
import android.content.Intent
import app.onboarding2.OnboardingWizardEntry
import com.quararo.onboarding_wizard.OnboardingWizardActivity

/**
 * Both methods forward the same preview list, whose entries may be null, to
 * OnboardingWizardActivity.
 */
class OnboardingWizardNavigator : OnboardingWizardEntry {
    override fun createIntent(context: Context, onboardingPreview: List<String?>): Intent {
        return OnboardingWizardActivity.createIntent(context, onboardingPreview)
    }

    override fun openOnboarding(context: Context, onboardingPreview: List<String?>) {
        OnboardingWizardActivity.openOnboarding(context, onboardingPreview);
    }
}
