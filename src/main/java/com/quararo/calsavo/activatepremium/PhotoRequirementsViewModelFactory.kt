/*
 * Adapts a delegate factory to the assisted factory interface that the camera fragment expects,
 * and wraps the adapter in a Dagger Provider.
 */
package com.quararo.calsavo.activatepremium

import androidx.lifecycle.SavedStateHandle
import app.calsavo.navargs.PhotoRequirementsViewModelFactory as PhotoRequirementsViewModelDelegateFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class PhotoRequirementsViewModelFactory(private val delegateFactory: PhotoRequirementsViewModelDelegateFactory) : PhotoRequirementsViewModel.PhotoRequirementsViewModelAssistedFactory {
    /**
     * Each call passes the handle straight through and returns whatever view model the delegate
     * creates.
     */
    override fun create(stateHandle: SavedStateHandle): PhotoRequirementsViewModel =
            delegateFactory.createViewModel(stateHandle)

    companion object {
        // InstanceFactory hands back this one adapter instance on every get, so all requests share
        // the same factory.
        @JvmStatic
        fun createFactory(delegateFactory: PhotoRequirementsViewModelDelegateFactory) : Provider<PhotoRequirementsViewModel.PhotoRequirementsViewModelAssistedFactory> =
                InstanceFactory.create(
                    PhotoRequirementsViewModelFactory(
                        delegateFactory = delegateFactory
                    )
                )
    }
}
