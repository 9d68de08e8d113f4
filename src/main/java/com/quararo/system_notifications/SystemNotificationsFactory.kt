/*
 * Adapts a SystemNotificationListViewModelFactory to the view model's AssistedFactory interface,
 * and create hands the SavedStateHandle straight to the delegate. createProvider wraps one such
 * adapter in a Dagger InstanceFactory, so the provider returns that same instance every time it is
 * asked.
 */
package com.quararo.system_notifications

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.system_notifications.SystemNotificationListViewModelFactory

class SystemNotificationsFactory(
    private val delegateFactory: SystemNotificationListViewModelFactory
) : SystemNotificationsViewModel.AssistedFactory {

    override fun create(stateHandle: SavedStateHandle): SystemNotificationsViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {

        @JvmStatic
        fun createProvider(
            delegateFactory: SystemNotificationListViewModelFactory
        ): Provider<SystemNotificationsViewModel.AssistedFactory> {
            return InstanceFactory.create<SystemNotificationsViewModel.AssistedFactory>(
                SystemNotificationsFactory(delegateFactory)
            )
        }
    }
}
