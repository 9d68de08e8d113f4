/*
 * Adapts NextOrderViewModelCreator to NextOrderViewModel.ViewModelFactory by forwarding create to
 * it.
 */
package com.priravik.next_order

import dagger.internal.InstanceFactory
import dagger.internal.Provider
import nextorder.NextOrderViewModelCreator

class ViewModelFactoryImpl(
        private val delegateFactory: NextOrderViewModelCreator
) : NextOrderViewModel.ViewModelFactory {

    override fun create(autoAccept: Boolean) = delegateFactory.createViewModel(autoAccept)

    companion object {
        // InstanceFactory always returns the same wrapped factory object.
        @JvmStatic
        fun createFactoryProvider(delegateFactory: NextOrderViewModelCreator): Provider<NextOrderViewModel.ViewModelFactory> =
                InstanceFactory.create<NextOrderViewModel.ViewModelFactory>(ViewModelFactoryImpl(delegateFactory))
    }
}
