/*
 * Adapts a view model provider to ArrivalNotificationViewModel.Factory, passing the message text
 * on to its build call, and exposes it as a Dagger provider.
 */
package com.priravik.driver.feature.main

import app.main.MainViewModelProvider
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class DelegatingFactory(
    private val delegateFactory: MainViewModelProvider
) : ArrivalNotificationViewModel.Factory {

    override fun create(defaultArrivalNotificationText: String): ArrivalNotificationViewModel {
        return delegateFactory.build(defaultArrivalNotificationText)
    }

    companion object {

        @JvmStatic
        fun createFactory(delegateFactory: MainViewModelProvider): Provider<ArrivalNotificationViewModel.Factory> {
            // InstanceFactory returns this same instance on every get.
            return InstanceFactory.create(DelegatingFactory(delegateFactory))
        }
    }
}
