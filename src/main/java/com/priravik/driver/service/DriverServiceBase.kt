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
import app.driver.location.SoundManager
import app.driver2.DriverController
import app.handlers.RefreshTrigger
import app.lanlanor.PushEvents
import app.scheduler.CommandScheduler
import app.sound2.SoundsController
import app.websocket.WebSocketConnector
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.commandinvoker.command.UpdateParamsFactory
import foreground.ForegroundNotificationController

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
    lateinit var webSocketControllerProvider: Ti.a_2<WebSocketConnector>
    lateinit var cityControllerProvider: Ti.a_2<*>
    lateinit var soundsControllerProvider: Ti.a_2<SoundManager>
    lateinit var commandInvokerProvider: Ti.a_2<CommandScheduler>
    lateinit var controllerFactoryProvider: Ti.a_2<OrderSyncController.Factory>
    /**
     * Unlike its neighbours, configProvider holds an OrderSyncController directly rather than a
     * Ti.a_2.
     */
    lateinit var configProvider: OrderSyncController
    lateinit var appEventProvider: Ti.a_2<RefreshTrigger>
    lateinit var orderSoundManagerProvider: Ti.a_2<*>
    lateinit var orderActionsInvokerProvider: Ti.a_2<OrderActionsInvoker>
    lateinit var foregroundNotificationControllerProvider: Ti.a_2<ForegroundNotificationController>
    lateinit var mainScreenRouterProvider: Ti.a_2<PushEvents>
    lateinit var applicationHolderProvider: Ti.a_2<DriverController>
    lateinit var countDownControllerProvider: Ti.a_2<*>
    lateinit var userActivityProvider: Ti.a_2<*>
    lateinit var pushShowTypeFactory: PushNotifier.Factory
    lateinit var pushControllerFactory: PushMessageHandler.PushMessageHandlerFactory
    lateinit var driverStatusEvents: StatusEventReporter
    lateinit var analytics: EventTracker
    lateinit var currentOrderRepository: OrderInfoStore
    lateinit var locationValidator: LocationFilter
    lateinit var updateParamsFactoryProvider: Ti.a_2<UpdateParamsFactory>
    lateinit var alertSettingsProvider: Ti.a_2<SoundsController>
    lateinit var pushMessageCreator: PushMessageFactory
    lateinit var sydeVelFactory: OrderPushHandler.Factory

}
