/*
 * Adapts an OnboardingStepProvider to OnboardingViewModel.Factory by forwarding each create call
 * to createStep with the same type. A static helper wraps a new adapter in a Dagger
 * InstanceFactory provider.
 */
package com.quararo.shared_intercity.onboarding

import app.onboarding.OnboardingStepProvider
import dagger.internal.Provider
import dagger.internal.InstanceFactory

class OnboardingViewModelFactoryImpl(
    private val delegateFactory: OnboardingStepProvider,
) : OnboardingViewModel.Factory {

    override fun create(type: String?): OnboardingViewModel {
        return delegateFactory.createStep(type)
    }

    companion object {

        @JvmStatic
        fun create(delegateFactory: OnboardingStepProvider): Provider<OnboardingViewModel.Factory> {
            // InstanceFactory hands back this one adapter on every get, so all callers share it.
            return InstanceFactory.create(OnboardingViewModelFactoryImpl(delegateFactory))
        }
    }
}
