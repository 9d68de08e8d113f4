package app.onboarding2

import android.content.Context
import android.content.Intent
import com.quararo.onboarding_wizard.OnboardingPreview

/** Starts the onboarding wizard with the pages to preview. */
interface OnboardingWizardEntry {
    fun createIntent(context: Context, onboardingPreview: List<OnboardingPreview>): Intent

    fun openOnboarding(context: Context, onboardingPreview: List<OnboardingPreview>)
}
