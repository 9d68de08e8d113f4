/*
 * Adapts LoginByCallsignViewModelFactory to the view model's own ViewModelFactory interface, so
 * create(savedStateHandle) only forwards to createViewModel.
 */
package com.priravik.screen.login.login_by_callsign

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.login.LoginByCallsignViewModelFactory

/**
 * Exposes the delegate factory as the view model's assisted factory.
 */
class EnterCallsignViewModelFactory(
    private val delegateFactory: LoginByCallsignViewModelFactory
) : LoginByCallsignViewModel.ViewModelFactory {

  override fun create(savedStateHandle: SavedStateHandle): LoginByCallsignViewModel =
      delegateFactory.createViewModel(savedStateHandle)

  companion object {
    // Returns a Provider wrapping a single adapter instance, so every get() on it yields the same
    // factory object.
    @JvmStatic
    fun create(
      delegateFactory: LoginByCallsignViewModelFactory
    ): Provider<LoginByCallsignViewModel.ViewModelFactory> =
        InstanceFactory.create(EnterCallsignViewModelFactory(delegateFactory))
  }
}
