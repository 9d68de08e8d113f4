package com.quararo.calsavo.activatepremium

import androidx.lifecycle.SavedStateHandle
import app.calsavo.navargs.ActivatePremiumViewModelFactory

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
    // Static entry point. It passes a new implementation around delegateFactory to gh.e_2.a and
    // returns the result typed as gh.g_2.
    @JvmStatic
    fun create(delegateFactory: ActivatePremiumViewModelFactory):
        gh.g_2<ActivatePhotoViewModel.ViewModelFactory> =
        gh.e_2.a(ActivatePhotoViewModelFactoryImpl(delegateFactory))
  }
}
