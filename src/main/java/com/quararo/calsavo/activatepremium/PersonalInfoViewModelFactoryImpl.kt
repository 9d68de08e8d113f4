package com.quararo.calsavo.activatepremium

import androidx.lifecycle.SavedStateHandle
import app.calsavo.navargs.ActivatePremiumViewModelFactory2
import dagger.internal.Provider
import dagger.internal.InstanceFactory

/**
 * [ActivatePremiumViewModel.AssistedFactory] implementation.
 */
internal class PersonalInfoViewModelFactoryImpl(
  private val delegateFactory: ActivatePremiumViewModelFactory2
) : ActivatePremiumViewModel.AssistedFactory {
  /**
   * Delegates creation to the delegate factory, passing the given SavedStateHandle through
   * unchanged.
   */
  override fun create(stateHandle: SavedStateHandle): ActivatePremiumViewModel =
      delegateFactory.createViewModel(stateHandle)

  companion object {
    // Static entry point. It passes a new implementation around delegateFactory to InstanceFactory.create and
    // returns the result typed as Provider.
    @JvmStatic
    fun create(delegateFactory: ActivatePremiumViewModelFactory2):
        Provider<ActivatePremiumViewModel.AssistedFactory> =
        InstanceFactory.create(PersonalInfoViewModelFactoryImpl(delegateFactory))
  }
}
