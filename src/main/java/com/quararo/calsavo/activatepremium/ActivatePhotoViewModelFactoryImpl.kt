package com.quararo.calsavo.activatepremium

import androidx.lifecycle.SavedStateHandle
import app.calsavo.navargs.ActivatePremiumViewModelFactory
import dagger.internal.Provider
import dagger.internal.InstanceFactory

/**
 * [ActivatePhotoViewModel.ViewModelFactory] implementation.
 */
class ActivatePhotoViewModelFactoryImpl(
  private val delegateFactory: ActivatePremiumViewModelFactory
) : ActivatePhotoViewModel.ViewModelFactory {
  /**
   * Delegates creation to the delegate factory, passing the given SavedStateHandle through
   * unchanged.
   */
  override fun create(stateHandle: SavedStateHandle): ActivatePhotoViewModel =
      delegateFactory.createViewModel(stateHandle)

  companion object {
    // Static entry point. It passes a new implementation around delegateFactory to InstanceFactory.create and
    // returns the result typed as Provider.
    @JvmStatic
    fun create(delegateFactory: ActivatePremiumViewModelFactory):
        Provider<ActivatePhotoViewModel.ViewModelFactory> =
        InstanceFactory.create(ActivatePhotoViewModelFactoryImpl(delegateFactory))
  }
}
