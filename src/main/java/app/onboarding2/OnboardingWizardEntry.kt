package app.onboarding2

import android.content.Context
import android.content.Intent

/** Starts the onboarding wizard with the pages to preview. */
interface OnboardingWizardEntry {
    fun createIntent(context: Context, onboardingPreview: List<String?>): Intent

    fun openOnboarding(context: Context, onboardingPreview: List<String?>)
}
