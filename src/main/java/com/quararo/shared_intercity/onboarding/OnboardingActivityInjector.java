/*
 * Static setters that store an analytics object and a view-model factory directly in fields of an
 * OnboardingActivity, replacing whatever was there.
 */
package com.quararo.shared_intercity.onboarding;

import com.quararo.onboarding_wizard.OnboardingAnalytics;

public abstract class OnboardingActivityInjector {

    public static void injectRouter(OnboardingActivity instance, OnboardingAnalytics arg) {
        instance.onboardingAnalytics = arg;
    }

    public static void injectPresenter(OnboardingActivity instance, OnboardingViewModel.Factory arg) {
        instance.viewModelFactory = arg;
    }

}
