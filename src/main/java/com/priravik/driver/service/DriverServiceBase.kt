/*
 * Declares an abstract LifecycleService whose collaborators all arrive as lateinit properties set
 * after construction rather than through a constructor, since the platform creates service
 * instances itself. Most are held as javax.inject Providers, so an instance is requested only when
 * get() is called; the rest are stored as the objects themselves.
 */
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
import javax.inject.Provider

/**
 * LifecycleService gives subclasses a LifecycleOwner, so work started from the service can be tied
 * to the service's lifecycle.
 */
abstract class DriverServiceBase : LifecycleService() {

    lateinit var webSocketControllerProvider: Provider<WebSocketConnector>
    /**
     * Typed Provider<*>, so get() yields Any? and any use needs a cast; orderSoundManagerProvider,
     * countDownControllerProvider and userActivityProvider are typed the same way.
     */
    lateinit var cityControllerProvider: Provider<*>
    lateinit var soundsControllerProvider: Provider<SoundManager>
    lateinit var commandInvokerProvider: Provider<CommandScheduler>
    lateinit var controllerFactoryProvider: Provider<OrderSyncController.Factory>
    /**
     * Unlike its neighbours, configProvider holds an OrderSyncController directly rather than a
     * Provider.
     */
    lateinit var configProvider: OrderSyncController
    lateinit var appEventProvider: Provider<RefreshTrigger>
    lateinit var orderSoundManagerProvider: Provider<*>
    lateinit var orderActionsInvokerProvider: Provider<OrderActionsInvoker>
    lateinit var foregroundNotificationControllerProvider: Provider<ForegroundNotificationController>
    lateinit var mainScreenRouterProvider: Provider<PushEvents>
    lateinit var applicationHolderProvider: Provider<DriverController>
    lateinit var countDownControllerProvider: Provider<*>
    lateinit var userActivityProvider: Provider<*>
    lateinit var pushShowTypeFactory: PushNotifier.Factory
    lateinit var pushControllerFactory: PushMessageHandler.PushMessageHandlerFactory
    lateinit var driverStatusEvents: StatusEventReporter
    lateinit var analytics: EventTracker
    lateinit var currentOrderRepository: OrderInfoStore
    lateinit var locationValidator: LocationFilter
    /**
     * After the direct references above, these two are Providers again, so an UpdateParamsFactory
     * or a SoundsController is obtained only when get() is called.
     */
    lateinit var updateParamsFactoryProvider: Provider<UpdateParamsFactory>
    lateinit var alertSettingsProvider: Provider<SoundsController>
    lateinit var pushMessageCreator: PushMessageFactory
    lateinit var sydeVelFactory: OrderPushHandler.Factory

}
