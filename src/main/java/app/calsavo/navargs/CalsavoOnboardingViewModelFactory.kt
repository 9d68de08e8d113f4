/*
 * Supplies CalsavoOnboardingViewModel through Dagger's Factory interface. get() resolves the
 * CodeFlowUseCase provider and hands the result to newInstance, which calls the constructor.
 * create only wraps a provider in a new factory.
 */
package app.calsavo.navargs

import app.di6.CodeFlowUseCase
import dagger.internal.Factory
import javax.inject.Provider

class CalsavoOnboardingViewModelFactory(
  private val getCalsavoOnboardingInfoFlow: Provider<CodeFlowUseCase>
) : Factory<CalsavoOnboardingViewModel> {
  /**
   * Constructs a new view model on every call.
   */
  override fun `get`(): CalsavoOnboardingViewModel =
      newInstance(getCalsavoOnboardingInfoFlow.`get`())

  public companion object {
    @JvmStatic
    public fun create(getCalsavoOnboardingInfoFlow: Provider<CodeFlowUseCase>):
        CalsavoOnboardingViewModelFactory = CalsavoOnboardingViewModelFactory(getCalsavoOnboardingInfoFlow)

    public fun newInstance(getCalsavoOnboardingInfoFlow: CodeFlowUseCase): CalsavoOnboardingViewModel =
        CalsavoOnboardingViewModel(getCalsavoOnboardingInfoFlow)
  }
}
