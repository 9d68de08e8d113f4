package com.priravik.driver.ui.controls

import analytics.EventTracker
import app.di11.ComponentLookup
import android.content.Context
import appstate.AppStateProvider
import audio.SoundPlayer
import browser.BrowserLauncher
import clock.Clock
import com.quararo.chat_list.AddressActionListener
import com.quararo.web.WebViewLauncher
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import commands.OrderCommandFactory
import completeorder.CompleteOrderFeature
import dialogs.Dialogs
import dialogs.LaunchHelper
import driverstatus.DriverStatusState
import localization.Localization
import navigation.LocationTracker
import navigation.MapController
import network.NetworkStatus
import notifications.OngoingNotifications
import orderstatus.OrderStatusStore
import app.lanlanor.PushEvents
import remote.RemoteRepository
import repository.OrderRepository
import resources.ResourceResolver
import rides.RideRepository
import settings.ConfigRepository
import settings.FeatureFlags
import settings.SettingsStore
import solnelio.AutoArrivalState
import timer.TimerStore
import tracking.Tracker

/**
 * Dependencies the control views take from the app's component graph. The component found for a
 * view's context must implement this interface.
 */
interface ControlsComponent {
    val alarmController: AlarmController
    val settingsStore: SettingsStore
    val mapController: MapController
    val dialogs: Dialogs
    val notifications: OngoingNotifications
    val completeOrderFeature: CompleteOrderFeature
    val orderStatusStore: OrderStatusStore
    val launchHelper: LaunchHelper
    val timerStore: TimerStore
    val soundPlayer: SoundPlayer
    val localization: Localization
    val configRepository: ConfigRepository
    val apiService: EventTracker
    val pushEvents: PushEvents
    val driverStatus: DriverStatusState
    val currentOrderRepository: OrderRepository
    val analytics: EventTracker
    val remoteRepository: RemoteRepository
    val webViewLauncher: WebViewLauncher
    val tracker: Tracker
    val autoArrivalState: AutoArrivalState
    val featureFlags: FeatureFlags
    val locationTracker: LocationTracker
    val orderActionsInvoker: OrderActionsInvoker
    val appStateProvider: AppStateProvider
    val commandFactory: OrderCommandFactory
    val rideRepository: RideRepository
    val browserLauncher: BrowserLauncher
    val clock: Clock
    val resourceResolver: ResourceResolver
    val addressActionListener: AddressActionListener
    val networkStatus: NetworkStatus

    companion object Factory {
        /**
         * The cast throws ClassCastException if the component returned for this context does not
         * implement ControlsComponent.
         */
        fun resolve(context: Context): ControlsComponent =
            ComponentLookup.getComponent(context) as ControlsComponent

        /**
         * The lookup runs on first access, not when the view is built, so the view's context is
         * read only then. Kotlin's default lazy is synchronized.
         */
        @JvmStatic
        fun createLazy(controlView: ControlViewBase): Lazy<ControlsComponent> =
            lazy { resolve(controlView.context) }
    }
}
