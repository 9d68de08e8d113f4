/*
 * Lists everything DestinationFactory pulls from its parent component. The factory fetches some
 * values directly at each injection, defers others behind lambdas read on each get(), and checks
 * every return for null except completeOrderActionViewModel's.
 */
package app.navigation.resolver

import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.AnalyticsStore
import analytics.EventTracker
import app.analytics4.OrderListReporter
import app.auth.session.SessionFlow
import app.complete_order.CompleteOrderFeature
import app.currency.CurrencySymbolReader
import app.editroute.EditRouteFeature
import app.factory3.RequestedOrdersObserver
import app.flags.HeaderViewModel
import app.local.CounterLocalRepository
import app.main.ActivationFlowUseCase
import app.main.OrderListVisibilityPolicy
import app.order.close.CloseOrderViewModel
import app.position.GetPositionUseCase
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import app.system_notifications.SystemNotificationsFeature
import app.systemnotification.SystemNotificationViewModel
import app.toolbar.NotificationIconViewModel
import autoassign.AutoAssignFiltersFeature
import com.priravik.driver.feature.main.ArrivalNotificationViewModel
import map.MapDependencies
import navigation2.MarkersOnMapSetting
import statuspanel.OrderStatusPanelViewModel
import statuspanel.StatusPanelSettingsReader

/**
 * What the map tab's component ([DestinationFactory]) reads from the component above it: the
 * collaborators of the orders view model and of the old status panel's view model, the toolbar's,
 * timer's, warning's and panels' view models (a new one on every call), the repositories it
 * observes and the features it opens.
 */
interface ResolverDependencies {
    /**
     * Read twice per injection, once for the fragment's analytics and once for its analytics API.
     */
    fun eventTracker(): EventTracker
    fun analyticsStore(): AnalyticsStore
    fun arrivalNotificationViewModelFactory(): ArrivalNotificationViewModel.Factory
    fun getAutoAssignFiltersFeature(): AutoAssignFiltersFeature
    /**
     * Two types named AutoAssignViewModel, told apart only by package. This one feeds the timer
     * provider, the next one the toolbar icon provider.
     */
    fun autoAssignTimerViewModel(): app.autoassign.AutoAssignViewModel
    fun toolbarAutoAssignViewModel(): app.toolbar.AutoAssignViewModel
    /**
     * The only nullable accessor. DestinationFactory hands it to the fragment without a null
     * check.
     */
    fun completeOrderActionViewModel(): CloseOrderViewModel?
    fun completeOrderFeature(): CompleteOrderFeature
    /**
     * Used both by the old status panel's view model and as the fragment's current driver status
     * repository.
     */
    fun driverStatusRepository(): DriverStatusRepository
    /**
     * Used by the orders view model, by the old status panel's view model and as the fragment's
     * current order repository.
     */
    fun getOrderInfoStore(): OrderInfoStore
    /**
     * Declared as a property, so Java callers such as DestinationFactory read it through
     * getEditRouteFeature().
     */
    val editRouteFeature: EditRouteFeature
    fun navigatorLookup(): NavigatorLookup
    /**
     * Read only by the old status panel's view model provider.
     */
    fun statusPanelSettingsReader(): StatusPanelSettingsReader
    fun orderStatusPanelViewModel(): OrderStatusPanelViewModel
    fun notificationIconViewModel(): NotificationIconViewModel
    fun systemNotificationWidgetViewModel(): SystemNotificationViewModel
    fun systemNotificationsFeature(): SystemNotificationsFeature
    fun tabToolbarViewModel(): HeaderViewModel
    /**
     * DestinationFactory reads this accessor and those below it only to build the orders view
     * model in initialize.
     */
    fun intercityOrderInteractor(): IntercityOrderInteractor
    /**
     * Wrapped by LocalQueryUseCaseFactory rather than passed to the view model provider as is.
     */
    fun getCounterLocalRepository(): CounterLocalRepository
    fun mapDependencies(): MapDependencies
    fun getPositionUseCase(): GetPositionUseCase
    fun markersOnMapSetting(): MarkersOnMapSetting
    fun getSessionFlow(): SessionFlow
    fun requestedOrdersObserver(): RequestedOrdersObserver
    fun activationFlowUseCase(): ActivationFlowUseCase
    fun orderListVisibilityPolicy(): OrderListVisibilityPolicy
    fun orderListReporter(): OrderListReporter
    fun currencySymbolReader(): CurrencySymbolReader
}
