/*
 * Stores the given view-model factory in the OnboardingWizardActivity's viewModelFactory field.
 */
package com.quararo.onboarding_wizard;

public abstract class OnboardingWizardActivityInjector {

    public static void injectWizardPresenter(OnboardingWizardActivity target, OnboardingViewModel.Factory presenter) {
        target.viewModelFactory = presenter;
    }
}
