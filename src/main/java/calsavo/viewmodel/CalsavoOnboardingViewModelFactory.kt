/*
 * Dagger-style factory for CalsavoOnboardingViewModel. It holds providers for the code interactor,
 * the onboarding analytics and the onboarding-info flow. Each get() resolves the providers in
 * constructor order and calls the companion newCalsavoOnboardingViewModel. The static create()
 * builds the factory from the same providers.
 */
package calsavo.viewmodel

import com.quararo.onboarding_wizard.OnboardingAnalytics
import app.di6.CodeFlowUseCase
import app.di6.CalsavoCodeInteractor
import dagger.internal.Factory as BindingFactory
import javax.inject.Provider as InstanceProvider

/**
 * Providers are stored unresolved, so dependencies are obtained only when get() is called, and
 * again on every call.
 */
class CalsavoOnboardingViewModelFactory(
    private val interactor: InstanceProvider<CalsavoCodeInteractor>,
    private val onboardingAnalytics: InstanceProvider<OnboardingAnalytics>,
    private val getCalsavoOnboardingInfoFlow: InstanceProvider<CodeFlowUseCase>
) : BindingFactory<CalsavoOnboardingViewModel> {

    override fun get(): CalsavoOnboardingViewModel {
        // Each get() resolves the three providers and constructs a new CalsavoOnboardingViewModel.
        return newCalsavoOnboardingViewModel(
            interactor.get(), onboardingAnalytics.get(), getCalsavoOnboardingInfoFlow.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            interactor: InstanceProvider<CalsavoCodeInteractor>,
            onboardingAnalytics: InstanceProvider<OnboardingAnalytics>,
            getCalsavoOnboardingInfoFlow: InstanceProvider<CodeFlowUseCase>
        ): CalsavoOnboardingViewModelFactory = CalsavoOnboardingViewModelFactory(
            interactor, onboardingAnalytics, getCalsavoOnboardingInfoFlow
        )

        /**
         * Construction path used by get(). Argument order follows the CalsavoOnboardingViewModel
         * constructor: interactor, analytics, flow.
         */
        fun newCalsavoOnboardingViewModel(
            interactor: CalsavoCodeInteractor,
            onboardingAnalytics: OnboardingAnalytics,
            getCalsavoOnboardingInfoFlow: CodeFlowUseCase
        ): CalsavoOnboardingViewModel = CalsavoOnboardingViewModel(interactor, onboardingAnalytics, getCalsavoOnboardingInfoFlow)
    }
}
