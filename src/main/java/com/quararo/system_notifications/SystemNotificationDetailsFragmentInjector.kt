/*
 * Assigns the fragment's two injected fields from outside the class, one static method per field.
 * Both must run before the fragment first touches its view model.
 */
package com.quararo.system_notifications

import app.system_notifications.SystemNotificationsAnalytics
import dagger.Lazy

abstract class SystemNotificationDetailsFragmentInjector() {
    companion object {
        @JvmStatic
        fun injectAnalytics(instance: SystemNotificationDetailsFragment, systemNotificationsAnalyticsLazy: Lazy<SystemNotificationsAnalytics>) {
            instance.systemNotificationsAnalyticsLazy = systemNotificationsAnalyticsLazy
        }

        @JvmStatic
        fun injectViewModelFactory(instance: SystemNotificationDetailsFragment, viewModelFactory: SystemNotificationsViewModel.AssistedFactory) {
            instance.viewModelFactory = viewModelFactory
        }

    }
}
