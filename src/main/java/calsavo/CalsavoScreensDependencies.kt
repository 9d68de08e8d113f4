package calsavo

import app.calsavo.navargs.ActivatePremiumViewModelFactory
import app.di6.CodeFlowUseCase
import app.push.MenuBannerInjector
import calsavo.viewmodel.ActivateCalsavoViewModelFactory
import com.quararo.menu.MenuActionHandler
import com.quararo.onboarding_wizard.OnboardingAnalytics
import viewmodel.CashOutKasproViewModel

/** What the wallet's activation and cash-out fragments ask of the app component; each is read on every get(). */
interface CalsavoScreensDependencies {
    fun menuActionHandler(): MenuActionHandler
    fun menuBannerInjector(): MenuBannerInjector
    fun onboardingAnalytics(): OnboardingAnalytics
    fun codeFlowUseCase(): CodeFlowUseCase

    /** A new cash-out view model on every call. */
    fun cashOutKasproViewModel(): CashOutKasproViewModel
    fun activateCalsavoViewModelFactory(): ActivateCalsavoViewModelFactory
    fun activatePremiumViewModelFactory(): ActivatePremiumViewModelFactory
}
