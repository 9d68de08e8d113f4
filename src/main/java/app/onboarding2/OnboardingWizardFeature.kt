package app.onboarding2

/** The onboarding wizard under the name that the main screen and the filters list use. */
typealias OnboardingWizardFeature = OnboardingWizardEntry
