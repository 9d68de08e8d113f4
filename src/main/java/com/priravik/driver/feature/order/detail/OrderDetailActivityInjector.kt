/*
 * Sets the view model factory, analytics tracker and notification builder on an
 * OrderDetailActivity by assigning fields directly, one static method per field. None of them
 * reads another field, so they can run in any order, and a repeated call overwrites the earlier
 * value.
 */
package com.priravik.driver.feature.order.detail

import analytics.EventTracker
import com.priravik.driver.feature.notifications.PushNotificationBuilder

abstract class OrderDetailActivityInjector {

    companion object {
        @JvmStatic
        fun injectViewModelFactory(
            instance: OrderDetailActivity,
            viewModelFactory: OrderDetailViewModel.Factory
        ) {
            instance.viewModelFactory = viewModelFactory
        }

        @JvmStatic
        fun injectAnalytics(instance: OrderDetailActivity, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectNotificationManager(instance: OrderDetailActivity, notificationManager: PushNotificationBuilder) {
            // The parameter called notificationManager is stored in the field named notifications.
            instance.notifications = notificationManager
        }
    }
}
