package calsavo

import app.calsavo.navargs.ActivatePremiumViewModelFactory
import app.di6.CodeFlowUseCase
import app.push.MenuBannerInjector
import calsavo.viewmodel.ActivateCalsavoViewModelFactory
import com.quararo.menu.MenuActionHandler
import com.quararo.onboarding_wizard.OnboardingAnalytics

/** What the wallet's activation and cash-out fragments ask of the app component; each is read on every get(). */
interface CalsavoScreensDependencies : CashOutDependencies {
    fun menuActionHandler(): MenuActionHandler
    fun menuBannerInjector(): MenuBannerInjector
    fun onboardingAnalytics(): OnboardingAnalytics
    fun codeFlowUseCase(): CodeFlowUseCase

    fun activateCalsavoViewModelFactory(): ActivateCalsavoViewModelFactory
    fun activatePremiumViewModelFactory(): ActivatePremiumViewModelFactory
}
