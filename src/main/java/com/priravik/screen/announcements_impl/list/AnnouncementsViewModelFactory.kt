/*
 * Adapts a ViewModelDelegateFactory to AnnouncementsViewModel.ViewModelFactory by passing each
 * SavedStateHandle straight to the delegate.
 */
package com.priravik.screen.announcements_impl.list

import androidx.lifecycle.SavedStateHandle
import delegate.ViewModelDelegateFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class AnnouncementsViewModelFactory(
    private val delegateFactory: ViewModelDelegateFactory
) : AnnouncementsViewModel.ViewModelFactory {

    override fun create(stateHandle: SavedStateHandle): AnnouncementsViewModel {
        return delegateFactory.create(stateHandle)
    }

    companion object {

        @JvmStatic
        fun create(delegateFactory: ViewModelDelegateFactory): Provider<AnnouncementsViewModel.ViewModelFactory> {
            // InstanceFactory hands out this one adapter on every get(), so all injections share
            // it.
            return InstanceFactory.create(AnnouncementsViewModelFactory(delegateFactory))
        }

    }

}
