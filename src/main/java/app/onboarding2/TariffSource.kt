package app.onboarding2

import app.navigation3.OnboardingWizardNavigator

/**
 * The onboarding wizard under the name that SelectDependencies hands it out (getTariffs): the
 * auto-assign filter list opens the wizard's "about auto-assign" pages through it.
 */
class TariffSource : OnboardingWizardEntry by OnboardingWizardNavigator()
