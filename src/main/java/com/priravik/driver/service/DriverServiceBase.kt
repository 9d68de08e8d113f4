package com.priravik.driver.service

import air.OrderInfoStore
import analytics.EventTracker
import androidx.lifecycle.LifecycleService
import app.analytics4.StatusEventReporter
import app.handlers.OrderSyncController
import app.location4.LocationFilter
import app.push2.OrderPushHandler
import app.push2.PushMessageFactory
import app.push2.PushMessageHandler
import app.push2.PushNotifier

/**
 * The platform creates services through a no-argument constructor, so these dependencies cannot be
 * constructor parameters; the ServiceMembersInjector setters fill them in after the instance
 * exists.
 */
abstract class DriverServiceBase : LifecycleService() {

    /**
     * Each lateinit field throws UninitializedPropertyAccessException if it is read before its
     * setter has run.
     */
    lateinit var webSocketControllerProvider: Ti.a_2
    lateinit var cityControllerProvider: Ti.a_2
    lateinit var soundsControllerProvider: Ti.a_2
    lateinit var commandInvokerProvider: Ti.a_2
    lateinit var controllerFactoryProvider: Ti.a_2
    /**
     * Unlike its neighbours, configProvider holds an OrderSyncController directly rather than a
     * Ti.a_2.
     */
    lateinit var configProvider: OrderSyncController
    lateinit var appEventProvider: Ti.a_2
    lateinit var orderSoundManagerProvider: Ti.a_2
    lateinit var orderActionsInvokerProvider: Ti.a_2
    lateinit var foregroundNotificationControllerProvider: Ti.a_2
    lateinit var mainScreenRouterProvider: Ti.a_2
    lateinit var applicationHolderProvider: Ti.a_2
    lateinit var countDownControllerProvider: Ti.a_2
    lateinit var userActivityProvider: Ti.a_2
    lateinit var pushShowTypeFactory: PushNotifier.Factory
    lateinit var pushControllerFactory: PushMessageHandler.PushControllerFactory
    lateinit var driverStatusEvents: StatusEventReporter
    lateinit var analytics: EventTracker
    lateinit var currentOrderRepository: OrderInfoStore
    lateinit var locationValidator: LocationFilter
    lateinit var updateParamsFactoryProvider: Ti.a_2
    lateinit var pushMessageCreator: PushMessageFactory
    lateinit var sydeVelFactory: OrderPushHandler.SimpleListItem2

}
