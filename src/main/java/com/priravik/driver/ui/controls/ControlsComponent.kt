/*
 * Gives the control views typed access to their dependencies by looking up the component for a
 * view's context and casting it to this interface. Most members are plain getters that the
 * component must supply. Three members have default bodies that forward to other members under
 * different names. The companion's resolve, from and create run the same lookup, and
 * lazyComponentFor waits to run it until the first read.
 */
package com.priravik.driver.ui.controls

import analytics.EventTracker
import api2.EditOrderLauncher
import app.analytics.OrderTracker
import app.analytics.PlusAddTracker
import app.analytics4.InPlaceOrderReporter
import app.arrivaltime.di.ModalLauncher
import app.complete_order.CompleteOrderFeature
import app.di11.ComponentLookup
import app.driver.location.SoundManager
import app.editroute.EditRouteFeature
import app.main.DriverRepository
import app.order.actions.DriveActionController
import app.order.close.CloseOrderViewModel
import app.order.factory.FeedbackDialogs
import app.order3.FarFinishTracker
import app.order3.OrderCompletionTracker
import app.orderaddress.AddressWaypointUpdater
import app.ordertimer2.ObservedTimer
import app.push.OrderCancelRepository
import app.push.NavigatorLookup
import app.push.IntercityOrderInteractor
import analytics.Analytics
import android.content.Context
import air.OrderInfoStore
import audio.SoundPlayer
import cancelorder.CancelOrderFeature
import clienttransfer.MoneyTransferToClientFeature
import com.quararo.chat_list.AddressActionListener
import com.quararo.web.WebViewLauncher
import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import nextorder.NextOrderHandler
import solnelio.AutoArrivalState
import statuspanel.StatusPanelFlag
import timewindow.TimeWindowRepository
import javax.inject.Provider

/**
 * Dependencies the control views and their click listeners take from the app's component graph.
 * The component found for a view's context must implement this interface.
 */
interface ControlsComponent {
    val alarmController: AlarmController
    val analytics: EventTracker
    val orderActionsInvoker: OrderActionsInvoker
    val completeOrderFeature: CompleteOrderFeature
    val cancelOrderFeature: CancelOrderFeature
    val editRouteFeature: EditRouteFeature
    /**
     * Taken through a Provider, so the view model is obtained with each get() call rather than
     * when this property is read.
     */
    val closeOrderViewModel: Provider<CloseOrderViewModel>
    val editOrderLauncher: EditOrderLauncher
    val modalLauncher: ModalLauncher
    val pickNavigator: FeedbackDialogs
    val moneyTransferToClientFeature: MoneyTransferToClientFeature
    val addressActionListener: AddressActionListener
    val webViewLauncher: WebViewLauncher
    val orderTracker: OrderTracker
    val soundManager: SoundManager
    val driveActionController: DriveActionController
    val driverRepository: DriverRepository
    val nextOrderHandler: NextOrderHandler
    val orderCompletionTracker: OrderCompletionTracker
    val addressWaypointUpdater: AddressWaypointUpdater
    val currentOrderRepository: OrderInfoStore
    val navigatorLookup: NavigatorLookup
    val autoArrivalState: AutoArrivalState
    val soundPlayer: SoundPlayer
    val inPlaceOrderReporter: InPlaceOrderReporter
    val farFinishTracker: FarFinishTracker
    val uiTheme: StatusPanelFlag
    val orderCancelRepository: OrderCancelRepository
    val locationTracker: ObservedTimer
    val appStateProvider: TimeWindowRepository
    /**
     * These two are functions that the component implements; networkStatus reaches the first one
     * through a property name.
     */
    fun intercityOrderInteractor(): IntercityOrderInteractor
    fun orderOptionsAnalytics(): PlusAddTracker

    /** The order actions control's names: the order interactor, its event sender and the completion tracker. */
    val networkStatus: IntercityOrderInteractor get() = intercityOrderInteractor()
    /**
     * Builds a new Analytics around analytics on every read, so two reads never return the same
     * instance.
     */
    val apiService: Analytics get() = Analytics(analytics)
    /**
     * Same object as orderCompletionTracker under another name.
     */
    val mapController: OrderCompletionTracker get() = orderCompletionTracker

    companion object Factory {
        /**
         * Returns the companion object itself.
         */
        val factory: Factory get() = this

        /**
         * The cast throws if the looked-up component does not implement this interface. resolve
         * keeps no cache, so every call repeats the lookup.
         */
        fun resolve(context: Context): ControlsComponent =
            ComponentLookup.getComponent(context) as ControlsComponent

        /**
         * Only delegates to resolve, as create below does.
         */
        fun from(context: Context): ControlsComponent = resolve(context)

        fun create(context: Context): ControlsComponent = resolve(context)

        /**
         * The lookup runs on first access, not when the view is built, so the view's context is
         * read only then. The lazy is synchronized.
         */
        @JvmStatic
        fun lazyComponentFor(controlView: ControlViewBase): Lazy<ControlsComponent> =
            lazy { resolve(controlView.getContext3()) }
    }
}
