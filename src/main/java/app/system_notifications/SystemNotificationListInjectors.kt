package app.system_notifications

import com.quararo.system_notifications.SystemNotificationListFragment

abstract class SystemNotificationListInjectors {

    companion object {
        @JvmStatic
        fun injectSystemNotificationsAnalyticsLazy(
            instance: SystemNotificationListFragment,
            systemNotificationsAnalyticsLazy: fh.a_2<SystemNotificationsAnalytics>
        ) {
            // The fragment receives the wrapper, not an analytics instance, so it decides when to
            // take the value.
            instance.setSystemNotificationsAnalyticsLazy(systemNotificationsAnalyticsLazy)
        }

        @JvmStatic
        fun injectViewModelFactory(
            instance: SystemNotificationListFragment,
            viewModelProvider: Ti.a_2<SystemNotificationListViewModelFactory>
        ) {
            // The fragment receives the factory holder rather than a built factory.
            instance.setViewModelProvider(viewModelProvider)
        }
    }
}
