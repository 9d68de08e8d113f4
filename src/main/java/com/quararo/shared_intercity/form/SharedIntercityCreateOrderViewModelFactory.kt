/*
 * Adapts a shared ViewModelFactory to the create-order view model's Factory interface by passing
 * create straight to the delegate, with the unchecked cast suppressed for the generic call. The
 * companion wraps one adapter in an InstanceFactory, so every get on that provider returns the
 * same instance.
 */
package com.quararo.shared_intercity.form

import androidx.lifecycle.SavedStateHandle
import app.gdrive.form.ViewModelFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

@Suppress("UNCHECKED_CAST")
class SharedIntercityCreateOrderViewModelFactory constructor(
  private val delegateFactory: ViewModelFactory
) : SharedIntercityCreateOrderViewModel.Factory {
  override fun create(savedStateHandle: SavedStateHandle): SharedIntercityCreateOrderViewModel =
      delegateFactory.createViewModel(savedStateHandle)

  companion object {
    @JvmStatic
    fun create(delegateFactory: ViewModelFactory):
        Provider<SharedIntercityCreateOrderViewModel.Factory> = InstanceFactory.create(
    	  SharedIntercityCreateOrderViewModelFactory(delegateFactory)
    	)
  }
}
