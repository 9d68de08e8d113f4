/*
 * Adapts a session-scoped view model factory to NavigatorViewModel's assisted factory interface.
 * create hands the SavedStateHandle straight to the delegate's createViewModel, and provide wraps
 * one adapter instance in a Dagger provider.
 */
package com.quararo.navigator

import androidx.lifecycle.SavedStateHandle
import app.order.factory.SessionViewModelFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class NavigatorViewModelFactory(
    private val delegateFactory: SessionViewModelFactory
) : NavigatorViewModel.NavigatorViewModelAssistedFactory {
    override fun create(handle: SavedStateHandle): NavigatorViewModel {
        return delegateFactory.createViewModel(handle)
    }

    companion object {
        @JvmStatic
        fun provide(sessionViewModelFactory: SessionViewModelFactory) : Provider<NavigatorViewModel.NavigatorViewModelAssistedFactory> {
            // InstanceFactory hands back this same adapter on every get, so all injections share
            // it.
            return InstanceFactory.create(NavigatorViewModelFactory(sessionViewModelFactory))
        }
    }
}
