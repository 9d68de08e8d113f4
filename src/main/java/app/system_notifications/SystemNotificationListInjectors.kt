/*
 * Sets the dependencies a SystemNotificationListFragment needs by assigning them straight to its
 * fields. The fragment gets a Lazy for analytics, so that object is built only on its first get(),
 * and a Provider for its view model.
 */
package app.system_notifications

import com.quararo.system_notifications.SystemNotificationListFragment
import dagger.Lazy

abstract class SystemNotificationListInjectors {

    companion object {
        @JvmStatic
        fun injectSystemNotificationsAnalytics(
            instance: SystemNotificationListFragment,
            systemNotificationsAnalyticsLazy: Lazy<SystemNotificationsAnalytics>
        ) {
            instance.systemNotificationsAnalyticsLazy = systemNotificationsAnalyticsLazy
        }

        @JvmStatic
        fun injectViewModelProvider(
            instance: SystemNotificationListFragment,
            viewModelProvider: javax.inject.Provider<SystemNotificationsViewModel>
        ) {
            // The fragment receives the view model's provider rather than a built view model.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
