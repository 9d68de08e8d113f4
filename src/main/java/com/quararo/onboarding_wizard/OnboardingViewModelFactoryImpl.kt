/*
 * Adapts an OnboardingViewModelFactory to OnboardingViewModel.Factory by forwarding create to it.
 * It also wraps a single adapter in a Dagger provider.
 */
package com.quararo.onboarding_wizard

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.onboarding2.OnboardingViewModelFactory

class OnboardingViewModelFactoryImpl(
    private val delegateFactory: OnboardingViewModelFactory
) : OnboardingViewModel.Factory {

    override fun create(stateHandle: SavedStateHandle): OnboardingViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        /**
         * Static for Java callers; InstanceFactory hands back the one adapter built here on every
         * get.
         */
        @JvmStatic
        fun createFactory(delegateFactory: OnboardingViewModelFactory): Provider<OnboardingViewModel.Factory> =
            InstanceFactory.create(OnboardingViewModelFactoryImpl(delegateFactory))
    }
}
