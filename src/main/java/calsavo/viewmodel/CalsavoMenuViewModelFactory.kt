/*
 * Dagger-style factory for CalsavoMenuViewModel. It holds providers for the menu banner injector,
 * the onboarding analytics and the onboarding-info flow. Each get() resolves the three providers
 * and passes them to the companion newMenuViewModel, which calls the constructor. The static
 * create() builds the factory from the same three providers.
 */
package calsavo.viewmodel

import com.quararo.onboarding_wizard.OnboardingAnalytics
import app.di6.CodeFlowUseCase
import app.push.MenuBannerInjector
import dagger.internal.Factory as BindingFactory
import javax.inject.Provider as InstanceProvider

/**
 * The constructor order of the providers matches create() and newMenuViewModel, so positional
 * calls line up.
 */
class CalsavoMenuViewModelFactory(
    private val menuInteractor: InstanceProvider<MenuBannerInjector>,
    private val onboardingAnalytics: InstanceProvider<OnboardingAnalytics>,
    private val getCalsavoOnboardingInfoFlow: InstanceProvider<CodeFlowUseCase>
) : BindingFactory<CalsavoMenuViewModel> {

    override fun get(): CalsavoMenuViewModel {
        // Each get() resolves the three providers and constructs a new CalsavoMenuViewModel.
        return newMenuViewModel(
            menuInteractor.get(), onboardingAnalytics.get(), getCalsavoOnboardingInfoFlow.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            menuInteractor: InstanceProvider<MenuBannerInjector>,
            onboardingAnalytics: InstanceProvider<OnboardingAnalytics>,
            getCalsavoOnboardingInfoFlow: InstanceProvider<CodeFlowUseCase>
        ): CalsavoMenuViewModelFactory = CalsavoMenuViewModelFactory(
            menuInteractor, onboardingAnalytics, getCalsavoOnboardingInfoFlow
        )

        /**
         * Construction path used by get(). Argument order follows the CalsavoMenuViewModel
         * constructor.
         */
        fun newMenuViewModel(
            menuInteractor: MenuBannerInjector,
            onboardingAnalytics: OnboardingAnalytics,
            getCalsavoOnboardingInfoFlow: CodeFlowUseCase
        ): CalsavoMenuViewModel = CalsavoMenuViewModel(menuInteractor, onboardingAnalytics, getCalsavoOnboardingInfoFlow)
    }
}
