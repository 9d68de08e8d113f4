/*
 * Adapts a delegate factory to the ViewModelFactory interface that the details fragment receives,
 * and passes each SavedStateHandle unchanged to the delegate.
 */
package com.priravik.screen.announcements_impl.details

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import di.AnnouncementDetailsViewModelDelegateFactory

public class AnnouncementDetailsViewModelFactory : AnnouncementDetailsViewModel.ViewModelFactory {
  companion object FACTORY {
    /**
     * Wraps a single factory instance in an InstanceFactory, so every request to the returned
     * provider yields that same object.
     */
    @JvmStatic
    fun createFactory(delegateFactory: AnnouncementDetailsViewModelDelegateFactory):
        Provider<AnnouncementDetailsViewModel.ViewModelFactory> =
      InstanceFactory.create(AnnouncementDetailsViewModelFactory(delegateFactory = delegateFactory))
  }

  private val delegateFactory: AnnouncementDetailsViewModelDelegateFactory

  public constructor(delegateFactory: AnnouncementDetailsViewModelDelegateFactory) {
    this.delegateFactory = delegateFactory
  }

  public override fun create(stateHandle: SavedStateHandle): AnnouncementDetailsViewModel =
      delegateFactory.create(stateHandle)
}
