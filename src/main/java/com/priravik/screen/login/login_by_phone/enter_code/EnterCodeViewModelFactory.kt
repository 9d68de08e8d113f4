/*
 * Adapts login.entercode.EnterCodeViewModelFactory to EnterCodeViewModel.ViewModelFactory by
 * forwarding create(savedStateHandle) to createViewModel.
 */
package com.priravik.screen.login.login_by_phone.enter_code

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider

/**
 * Exposes the delegate factory as the view model's assisted factory.
 */
class EnterCodeViewModelFactory(
    private val delegateFactory: login.entercode.EnterCodeViewModelFactory
) : EnterCodeViewModel.ViewModelFactory {

  override fun create(savedStateHandle: SavedStateHandle): EnterCodeViewModel =
      delegateFactory.createViewModel(savedStateHandle)

  companion object {
    // Wraps one adapter instance in a Dagger InstanceFactory, so the returned Provider hands back
    // that same object on every get().
    @JvmStatic
    fun create(
      delegateFactory: login.entercode.EnterCodeViewModelFactory
    ): Provider<EnterCodeViewModel.ViewModelFactory> =
        InstanceFactory.create(EnterCodeViewModelFactory(delegateFactory))
  }
}
