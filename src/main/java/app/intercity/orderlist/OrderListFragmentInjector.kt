/*
 * Static setters that write dependencies into a SharedIntercityOrderListFragment: the analytics
 * tracker, the auto-assign filters feature, the system notifications feature, and providers for
 * the order list view model and three toolbar view models. Each method only assigns one property
 * on the instance it is given, so those properties must be writable from this package. The imports
 * alias the toolbar view model types, so the names used here differ from the declared class names.
 */
package app.intercity.orderlist

import app.flags.HeaderViewModel as TabToolbarViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import analytics.EventTracker
import autoassign.AutoAssignFiltersFeature
import app.system_notifications.SystemNotificationsFeature
import com.quararo.shared_intercity.list.SharedIntercityOrderListFragment
import javax.inject.Provider

abstract class OrderListFragmentInjector {

    companion object {
        @JvmStatic
        fun injectAnalytics(instance: SharedIntercityOrderListFragment, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectAutoAssignFiltersFeature(
            instance: SharedIntercityOrderListFragment,
            autoAssignFiltersFeature: AutoAssignFiltersFeature
        ) {
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        /**
         * Providers are passed rather than instances, so the fragment decides when, and how often,
         * to call get().
         */
        @JvmStatic
        fun injectAutoIconViewModelProvider(
            instance: SharedIntercityOrderListFragment,
            autoIconViewModelProvider: Provider<AutoIconViewModel>
        ) {
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationIconViewModelProvider(
            instance: SharedIntercityOrderListFragment,
            systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>
        ) {
            instance.systemNotificationIconViewModelProvider = systemNotificationIconViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationsFeature(
            instance: SharedIntercityOrderListFragment,
            systemNotificationsFeature: SystemNotificationsFeature
        ) {
            instance.systemNotificationsFeature = systemNotificationsFeature
        }

        @JvmStatic
        fun injectTabToolbarViewModelProvider(
            instance: SharedIntercityOrderListFragment,
            tabToolbarViewModelProvider: Provider<TabToolbarViewModel>
        ) {
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider
        }

        @JvmStatic
        fun injectViewModelProvider(
            instance: SharedIntercityOrderListFragment,
            viewModelProvider: Provider<OrderListViewModel>
        ) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
