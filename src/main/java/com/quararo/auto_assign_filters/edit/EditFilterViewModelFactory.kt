/*
 * Adapts a delegate factory to EditFilterViewModel.ViewModelFactory. create hands the saved state
 * handle straight to createViewModel, and provideFactory wraps one adapter in a Dagger
 * InstanceFactory that returns that same instance.
 */
package com.quararo.auto_assign_filters.edit

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class EditFilterViewModelFactory(
  private val delegateFactory: app.autofilter.EditFilterViewModelFactory,
) : EditFilterViewModel.ViewModelFactory {

  companion object {
    @JvmStatic
    fun provideFactory(
      delegateFactory: app.autofilter.EditFilterViewModelFactory,
    ): Provider<EditFilterViewModel.ViewModelFactory> {
      return InstanceFactory.create(EditFilterViewModelFactory(delegateFactory))
    }
  }

  override fun create(savedStateHandle: SavedStateHandle): EditFilterViewModel {
    return delegateFactory.createViewModel(savedStateHandle)
  }
}
