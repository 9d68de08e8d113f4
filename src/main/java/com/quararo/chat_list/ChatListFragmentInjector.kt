/*
 * Static setters that each assign one dependency onto an AssignOrderFragment, with exactly one
 * setter per lateinit field of that class. Because the class is abstract and its constructor
 * private, it can only be used through its companion functions. @JvmStatic exposes those functions
 * to Java as plain static methods. The setters do no checks and do not depend on each other, so
 * any order works. A field that is read before its setter has run throws
 * UninitializedPropertyAccessException.
 */
package com.quararo.chat_list

import app.scheduler.CommandScheduler as CommandInvoker
import app.flags.HeaderViewModel as TabToolbarViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import air.DriverSessionManager
import analytics.EventTracker
import autoassign.AutoAssignFiltersFeature
import app.chat.contact.ContactMethodLoader
import app.chat.contact.SyncCoordinator
import app.driver.home.OrdersRecommendationViewModel
import javax.inject.Provider
import app.location4.LocationFilter
import di.recommendation_orders.OrdersRecommendationFeature
import com.quararo.chat_list.ChatListViewModel.Factory as PushSoundControllerFactory
import app.system_notifications.SystemNotificationsFeature

abstract class ChatListFragmentInjector private constructor() {

    companion object {
        /**
         * The setters follow alphabetical order of the field names. Adding a lateinit field to the
         * fragment needs a matching setter here, or that field is never assigned.
         */
        @JvmStatic
        fun setAnalytics(instance: AssignOrderFragment, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun setAutoAssignFiltersFeature(instance: AssignOrderFragment, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        @JvmStatic
        fun setAutoIconViewModelProvider(instance: AssignOrderFragment, autoIconViewModelProvider: Provider<AutoIconViewModel>) {
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }

        @JvmStatic
        fun setCommandInvokerProvider(instance: AssignOrderFragment, commandInvokerProvider: Provider<CommandInvoker>) {
            instance.commandInvokerProvider = commandInvokerProvider
        }

        @JvmStatic
        fun setDriverRepository(instance: AssignOrderFragment, driverRepository: DriverSessionManager) {
            instance.driverRepository = driverRepository
        }

        /**
         * The fragment calls get() on this provider every time loadChatContactMethod runs, so the
         * provider itself, not a single loader, is what must be set.
         */
        @JvmStatic
        fun setGetChatContactMethodProvider(instance: AssignOrderFragment, getChatContactMethodProvider: Provider<ContactMethodLoader>) {
            instance.getChatContactMethodProvider = getChatContactMethodProvider
        }

        @JvmStatic
        fun setLocationValidator(instance: AssignOrderFragment, locationValidator: LocationFilter) {
            instance.locationValidator = locationValidator
        }

        @JvmStatic
        fun setOrdersRecommendationFeature(instance: AssignOrderFragment, ordersRecommendationFeature: OrdersRecommendationFeature) {
            instance.ordersRecommendationFeature = ordersRecommendationFeature
        }

        /**
         * The fragment's activityViewModels factory reads this provider when the recommendations
         * view model is first created in onViewCreated, so it must be set before the view exists.
         */
        @JvmStatic
        fun setOrdersRecommendationViewModelProvider(instance: AssignOrderFragment, ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>) {
            instance.ordersRecommendationViewModelProvider = ordersRecommendationViewModelProvider
        }

        @JvmStatic
        fun setSetChatContactMethodProvider(instance: AssignOrderFragment, setChatContactMethodProvider: Provider<SyncCoordinator>) {
            instance.setChatContactMethodProvider = setChatContactMethodProvider
        }

        @JvmStatic
        fun setSystemNotificationIconViewModelProvider(instance: AssignOrderFragment, systemNotificationIconViewModelProvider: Provider<SystemNotificationIconViewModel>) {
            instance.systemNotificationIconViewModelProvider = systemNotificationIconViewModelProvider
        }

        @JvmStatic
        fun setSystemNotificationsFeature(instance: AssignOrderFragment, systemNotificationsFeature: SystemNotificationsFeature) {
            instance.systemNotificationsFeature = systemNotificationsFeature
        }

        @JvmStatic
        fun setTabToolbarViewModelProvider(instance: AssignOrderFragment, tabToolbarViewModelProvider: Provider<TabToolbarViewModel>) {
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider
        }

        /**
         * The parameter type is ChatListViewModel.Factory, imported here under an alias, matching
         * the fragment's viewModelFactory field.
         */
        @JvmStatic
        fun setViewModelFactory(instance: AssignOrderFragment, viewModelFactory: PushSoundControllerFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
