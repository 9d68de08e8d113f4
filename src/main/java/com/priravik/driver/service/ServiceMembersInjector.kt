/*
 * Supplies one static setter per DriverServiceBase dependency, each copying its argument into the
 * matching lateinit property of the instance passed in and doing nothing else. The setters sit in
 * a named companion object and carry @JvmStatic, so Java callers reach them as static methods on
 * ServiceMembersInjector as well as through Injector. Each setter touches a single distinct
 * property, so they can run in any order, but all of them must have run before the service first
 * reads what they fill.
 */
package com.priravik.driver.service

import air.OrderInfoStore
import analytics.EventTracker
import app.analytics4.StatusEventReporter
import app.location4.LocationFilter
import app.push2.OrderPushHandler
import app.push2.PushMessageFactory
import app.push2.PushMessageHandler
import app.push2.PushNotifier
import app.driver.location.SoundManager
import app.driver2.DriverController
import app.handlers.OrderSyncController
import app.handlers.RefreshTrigger
import app.lanlanor.PushEvents
import app.scheduler.CommandScheduler
import app.sound2.SoundsController
import app.websocket.WebSocketConnector
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.commandinvoker.command.UpdateParamsFactory
import foreground.ForegroundNotificationController
import javax.inject.Provider

/**
 * The class is abstract and declares nothing outside its companion, so it is not meant to be
 * instantiated; all behaviour lives in Injector.
 */
abstract class ServiceMembersInjector {
    /** Member injection helpers for [DriverServiceBase]. */
    companion object Injector {
        @JvmStatic
        fun injectWebSocketControllerProvider(instance: DriverServiceBase, webSocketControllerProvider: Provider<WebSocketConnector>) {
            // Because the property is a var, a later call replaces the stored Provider; the setter
            // does not stop a second injection.
            instance.webSocketControllerProvider = webSocketControllerProvider
        }

        @JvmStatic
        fun injectCityControllerProvider(instance: DriverServiceBase, cityControllerProvider: Provider<*>) {
            instance.cityControllerProvider = cityControllerProvider
        }

        @JvmStatic
        fun injectSoundsControllerProvider(instance: DriverServiceBase, soundsControllerProvider: Provider<SoundManager>) {
            instance.soundsControllerProvider = soundsControllerProvider
        }

        @JvmStatic
        fun injectCommandInvokerProvider(instance: DriverServiceBase, commandInvokerProvider: Provider<CommandScheduler>) {
            instance.commandInvokerProvider = commandInvokerProvider
        }

        @JvmStatic
        fun injectControllerFactoryProvider(instance: DriverServiceBase, controllerFactoryProvider: Provider<OrderSyncController.Factory>) {
            instance.controllerFactoryProvider = controllerFactoryProvider
        }

        @JvmStatic
        fun injectAppEventProvider(instance: DriverServiceBase, appEventProvider: Provider<RefreshTrigger>) {
            instance.appEventProvider = appEventProvider
        }

        @JvmStatic
        fun injectOrderSoundManagerProvider(instance: DriverServiceBase, orderSoundManagerProvider: Provider<*>) {
            instance.orderSoundManagerProvider = orderSoundManagerProvider
        }

        @JvmStatic
        fun injectOrderActionsInvokerProvider(instance: DriverServiceBase, orderActionsInvokerProvider: Provider<OrderActionsInvoker>) {
            instance.orderActionsInvokerProvider = orderActionsInvokerProvider
        }

        /**
         * Kotlin checks non-null parameters of public functions on entry, so a Java caller passing
         * null for either argument gets a NullPointerException before the assignment runs.
         */
        @JvmStatic
        fun injectForegroundNotificationControllerProvider(
            instance: DriverServiceBase,
            foregroundNotificationControllerProvider: Provider<ForegroundNotificationController>
        ) {
            instance.foregroundNotificationControllerProvider = foregroundNotificationControllerProvider
        }

        @JvmStatic
        fun injectMainScreenRouterProvider(instance: DriverServiceBase, mainScreenRouterProvider: Provider<PushEvents>) {
            instance.mainScreenRouterProvider = mainScreenRouterProvider
        }

        @JvmStatic
        fun injectApplicationHolderProvider(instance: DriverServiceBase, applicationHolderProvider: Provider<DriverController>) {
            instance.applicationHolderProvider = applicationHolderProvider
        }

        @JvmStatic
        fun injectCountDownControllerProvider(instance: DriverServiceBase, countDownControllerProvider: Provider<*>) {
            instance.countDownControllerProvider = countDownControllerProvider
        }

        @JvmStatic
        fun injectUserActivityProvider(instance: DriverServiceBase, userActivityProvider: Provider<*>) {
            instance.userActivityProvider = userActivityProvider
        }

        /**
         * From here on most setters store the dependency object itself instead of a Provider, so
         * the service keeps one instance rather than asking for one on each use; only
         * updateParamsFactoryProvider and alertSettingsProvider still receive Providers.
         */
        @JvmStatic
        fun injectPushShowTypeFactory(instance: DriverServiceBase, pushShowTypeFactory: PushNotifier.Factory) {
            instance.pushShowTypeFactory = pushShowTypeFactory
        }

        @JvmStatic
        fun injectPushControllerFactory(
            instance: DriverServiceBase,
            pushControllerFactory: PushMessageHandler.PushMessageHandlerFactory
        ) {
            instance.pushControllerFactory = pushControllerFactory
        }

        @JvmStatic
        fun injectDriverStatusEvents(instance: DriverServiceBase, driverStatusEvents: StatusEventReporter) {
            instance.driverStatusEvents = driverStatusEvents
        }

        @JvmStatic
        fun injectAnalytics(instance: DriverServiceBase, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectCurrentOrderRepository(instance: DriverServiceBase, currentOrderRepository: OrderInfoStore) {
            instance.currentOrderRepository = currentOrderRepository
        }

        @JvmStatic
        fun injectLocationValidator(instance: DriverServiceBase, locationValidator: LocationFilter) {
            instance.locationValidator = locationValidator
        }

        /**
         * Storing the Provider rather than calling get() here means injection itself creates no
         * UpdateParamsFactory.
         */
        @JvmStatic
        fun injectUpdateParamsFactoryProvider(instance: DriverServiceBase, updateParamsFactoryProvider: Provider<UpdateParamsFactory>) {
            instance.updateParamsFactoryProvider = updateParamsFactoryProvider
        }

        @JvmStatic
        fun injectAlertSettingsProvider(instance: DriverServiceBase, alertSettingsProvider: Provider<SoundsController>) {
            instance.alertSettingsProvider = alertSettingsProvider
        }

        @JvmStatic
        fun injectPushMessageCreator(instance: DriverServiceBase, pushMessageCreator: PushMessageFactory) {
            // Only the reference is assigned, so the service and the caller share the one
            // PushMessageFactory object afterwards.
            instance.pushMessageCreator = pushMessageCreator
        }

        @JvmStatic
        fun injectSydeVelFactory(
            instance: DriverServiceBase,
            sydeVelFactory: OrderPushHandler.Factory
        ) {
            // Until this runs, reading sydeVelFactory on the instance throws
            // UninitializedPropertyAccessException, as with every other field these setters fill.
            instance.sydeVelFactory = sydeVelFactory
        }
    }
}
