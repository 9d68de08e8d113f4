/*
 * Copies dependencies into the fields of a NavigatorFragment, with one static method per field,
 * each writing its argument straight into the matching field. Services, stores and features are
 * stored as ready instances, while view models arrive as javax.inject Provider objects, so the
 * fragment gets an instance only when it calls get(). Several parameter types are import aliases,
 * so a method name follows the alias and not the real class. No method reads another's field, so
 * they can run in any order.
 */
package com.priravik.driver.feature.main

import javax.inject.Provider
import analytics.EventTracker
import screen.NavigatorAnalytics
import com.priravik.driver.feature.main.ArrivalNotificationViewModel.Factory as ArrivalNotificationViewModelFactory
import autoassign.AutoAssignFiltersFeature
import app.complete_order.CompleteOrderFeature
import app.editroute.EditRouteFeature
import app.push.NavigatorLookup as NavigatorsInteractor
import air.DriverStatusRepository as CurrentDriverStatusRepository
import air.OrderInfoStore as CurrentOrderRepository
import app.system_notifications.SystemNotificationsFeature
import analytics.EventTracker as AnalyticsApi
import analytics.AnalyticsStore
import app.autoassign.AutoAssignViewModel as AutoAssignTimerViewModel
import app.flags.HeaderViewModel as TabToolbarViewModel
import app.order.close.CloseOrderViewModel as CompleteOrderActionViewModel
import app.systemnotification.SystemNotificationViewModel as SystemNotificationWidgetViewModel
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import com.priravik.driver.feature.main.OrdersMapViewModel as NavigatorViewModel
import statuspanel.OrderStatusPanelViewModel
import statuspanel.StatusPanelViewModel as OldStatusPanelViewModel

abstract class NavigatorFragmentInjector {

    companion object {

        @JvmStatic
        fun injectAnalytics(instance: NavigatorFragment, analytics: EventTracker) {
            // The tracker is wrapped in a new NavigatorAnalytics, not stored as it is;
            // injectAnalyticsApi below takes the same EventTracker type, because AnalyticsApi is
            // an alias of it, and stores it unwrapped.
            instance.analytics = NavigatorAnalytics(analytics)
        }

        @JvmStatic
        fun injectAnalyticsApi(instance: NavigatorFragment, analyticsApi: AnalyticsApi) {
            instance.analyticsApi = analyticsApi
        }

        @JvmStatic
        fun injectAnalyticsStore(instance: NavigatorFragment, analyticsStore: AnalyticsStore) {
            instance.analyticsStore = analyticsStore
        }

        @JvmStatic
        fun injectArrivalNotificationViewModelFactory(
            instance: NavigatorFragment,
            arrivalNotificationViewModelFactory: ArrivalNotificationViewModelFactory
        ) {
            // Unlike the view model methods, this one stores a factory and not a Provider, so the
            // fragment supplies what the factory needs when it builds the view model.
            instance.arrivalNotificationViewModelFactory = arrivalNotificationViewModelFactory
        }

        @JvmStatic
        fun injectAutoAssignFiltersFeature(
            instance: NavigatorFragment,
            autoAssignFiltersFeature: AutoAssignFiltersFeature
        ) {
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        /**
         * Each provider parameter is typed by the view model that the fragment's field holds.
         */
        @JvmStatic
        fun injectAutoAssignTimerViewModelProvider(
            instance: NavigatorFragment,
            autoAssignTimerViewModelProvider: Provider<AutoAssignTimerViewModel>
        ) {
            // AutoAssignTimerViewModel is app.autoassign.AutoAssignViewModel, while the next
            // method's AutoIconViewModel is app.toolbar.AutoAssignViewModel; the aliases keep
            // these two classes with the same simple name apart.
            instance.autoAssignTimerViewModelProvider = autoAssignTimerViewModelProvider
        }

        @JvmStatic
        fun injectAutoIconViewModelProvider(instance: NavigatorFragment, autoIconViewModelProvider: Provider<AutoIconViewModel>) {
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }

        @JvmStatic
        fun injectCompleteOrderActionViewModelProvider(
            instance: NavigatorFragment,
            completeOrderActionViewModelProvider: Provider<CompleteOrderActionViewModel>
        ) {
            // CompleteOrderActionViewModel is app.order.close.CloseOrderViewModel; it is a
            // different type from the CompleteOrderFeature stored by the next method.
            instance.completeOrderActionViewModelProvider = completeOrderActionViewModelProvider
        }

        @JvmStatic
        fun injectCompleteOrderFeature(instance: NavigatorFragment, completeOrderFeature: CompleteOrderFeature) {
            instance.completeOrderFeature = completeOrderFeature
        }

        @JvmStatic
        fun injectCurrentDriverStatusRepository(
            instance: NavigatorFragment,
            currentDriverStatusRepository: CurrentDriverStatusRepository
        ) {
            // CurrentDriverStatusRepository is the alias of air.DriverStatusRepository.
            instance.currentDriverStatusRepository = currentDriverStatusRepository
        }

        @JvmStatic
        fun injectCurrentOrderRepository(
            instance: NavigatorFragment,
            currentOrderRepository: CurrentOrderRepository
        ) {
            // CurrentOrderRepository is the alias of air.OrderInfoStore.
            instance.currentOrderRepository = currentOrderRepository
        }

        @JvmStatic
        fun injectEditRouteFeature(instance: NavigatorFragment, editRouteFeature: EditRouteFeature) {
            instance.editRouteFeature = editRouteFeature
        }

        @JvmStatic
        fun injectNavigatorsInteractor(instance: NavigatorFragment, navigatorsInteractor: NavigatorsInteractor) {
            // NavigatorsInteractor is the alias of app.push.NavigatorLookup.
            instance.navigatorsInteractor = navigatorsInteractor
        }

        @JvmStatic
        fun injectOldStatusPanelViewModelProvider(
            instance: NavigatorFragment,
            oldStatusPanelViewModelProvider: Provider<OldStatusPanelViewModel>
        ) {
            // OldStatusPanelViewModel is statuspanel.StatusPanelViewModel; the fragment also gets
            // a separate provider for OrderStatusPanelViewModel from the next method, so both
            // panel view models can be created.
            instance.oldStatusPanelViewModelProvider = oldStatusPanelViewModelProvider
        }

        @JvmStatic
        fun injectOrderStatusPanelViewModelProvider(
            instance: NavigatorFragment,
            orderStatusPanelViewModelProvider: Provider<OrderStatusPanelViewModel>
        ) {
            instance.orderStatusPanelViewModelProvider = orderStatusPanelViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationIconViewModelProvider(
            instance: NavigatorFragment,
            systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>
        ) {
            // SystemNotificationIconViewModel is app.toolbar.NotificationIconViewModel, kept apart
            // from the widget view model that the next method stores.
            instance.systemNotificationIconViewModelProvider = systemNotificationIconViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationWidgetViewModelProvider(
            instance: NavigatorFragment,
            systemNotificationWidgetViewModelProvider: Provider<SystemNotificationWidgetViewModel>
        ) {
            // SystemNotificationWidgetViewModel is the alias of
            // app.systemnotification.SystemNotificationViewModel.
            instance.systemNotificationWidgetViewModelProvider = systemNotificationWidgetViewModelProvider
        }

        @JvmStatic
        fun injectSystemNotificationsFeature(
            instance: NavigatorFragment,
            systemNotificationsFeature: SystemNotificationsFeature
        ) {
            instance.systemNotificationsFeature = systemNotificationsFeature
        }

        @JvmStatic
        fun injectTabToolbarViewModelProvider(instance: NavigatorFragment, tabToolbarViewModelProvider: Provider<TabToolbarViewModel>) {
            // TabToolbarViewModel is the alias of app.flags.HeaderViewModel.
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider
        }

        @JvmStatic
        fun injectViewModelProvider(instance: NavigatorFragment, viewModelProvider: Provider<NavigatorViewModel>) {
            // The fragment's main view model provider supplies OrdersMapViewModel under the alias
            // NavigatorViewModel.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
