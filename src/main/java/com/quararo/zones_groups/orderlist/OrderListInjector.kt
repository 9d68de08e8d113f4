/*
 * Writes each dependency of an OrderListActivity into its matching member, with one static method
 * per member, so Java callers can set them through @JvmStatic without an instance of this class.
 * Each method only assigns. Nothing checks the value or the order of calls, so a member stays
 * unset until its own method has run. Three members take Providers of view models rather than view
 * models, so no view model is built here; one is built only when the activity calls get().
 */
package com.quararo.zones_groups.orderlist

import analytics.AnalyticsStore
import analytics.EventTracker
import app.driver.home.OrdersRecommendationViewModel
import app.system_notifications.SystemNotificationsFeature
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import autoassign.AutoAssignFiltersFeature
import di.recommendation_orders.OrdersRecommendationFeature
import javax.inject.Provider

/**
 * Sets OrderListActivity's injected members; DaggerOrderListComponent calls these.
 */
abstract class OrderListInjector {
    companion object {
        @JvmStatic
        fun injectViewModelFactory(instance: OrderListActivity, viewModelFactory: OrderListViewModel.OrderListViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }

        /**
         * Despite Factory in its name, this stores the Provider itself, in
         * autoIconViewModelProvider.
         */
        @JvmStatic
        fun injectAutoAssignViewModelFactory(instance: OrderListActivity, autoIconViewModelProvider: Provider<AutoAssignViewModel>) {
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }

        /**
         * Stores a Provider of OrdersRecommendationViewModel, not a factory, in
         * ordersRecommendationViewModelProvider.
         */
        @JvmStatic
        fun injectDriverHomeFactory(instance: OrderListActivity, ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>) {
            instance.ordersRecommendationViewModelProvider = ordersRecommendationViewModelProvider
        }

        /**
         * Stores the NotificationIconViewModel Provider in
         * systemNotificationIconViewModelProvider.
         */
        @JvmStatic
        fun injectNotificationIconViewModelFactory(instance: OrderListActivity, systemNotificationIconViewModelProvider: Provider<NotificationIconViewModel>) {
            instance.systemNotificationIconViewModelProvider = systemNotificationIconViewModelProvider
        }

        @JvmStatic
        fun injectEventTracker(instance: OrderListActivity, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectAnalyticsStore(instance: OrderListActivity, analyticsStore: AnalyticsStore) {
            instance.analyticsStore = analyticsStore
        }

        @JvmStatic
        fun injectAutoAssignFiltersFeature(instance: OrderListActivity, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        @JvmStatic
        fun injectOrdersRecommendationFeature(instance: OrderListActivity, ordersRecommendationFeature: OrdersRecommendationFeature) {
            instance.ordersRecommendationFeature = ordersRecommendationFeature
        }

        @JvmStatic
        fun injectSystemNotificationsFeature(instance: OrderListActivity, systemNotificationsFeature: SystemNotificationsFeature) {
            instance.systemNotificationsFeature = systemNotificationsFeature
        }
    }
}
