/*
 * Lists what the tab's component takes from its parent component. Each no-argument method hands
 * one ready-made object across, so anything the tab's graph needs but does not build itself must
 * appear here and be provided by whichever component implements this interface. The methods have
 * no call order among them. Whether a call returns a shared object or a fresh one is decided by
 * the implementing component, not by this interface.
 */
package app.component3

import analytics.AnalyticsStore
import app.analytics4.OrderListReporter
import app.auth.session.SessionFlow
import app.driver.home.OrdersRecommendationViewModel
import app.flags.HeaderViewModel
import app.group.visibility.GetGroupVisibilityFlag
import app.group.visibility.GroupSeenUseCase
import app.group.visibility.HideGroupItemsVisibility
import app.groupitems.GroupListLoader
import app.groups.GroupAnalytics
import app.groups.GroupListUseCase
import app.local.CounterLocalRepository
import app.main.ActivationFlowUseCase
import app.main.OrderListVisibilityPolicy
import app.repository.ZoneTabRepository
import app.repository.ZoneTabUpdater
import app.sharedintercity.SharedIntercityFeature
import app.system_notifications.SystemNotificationsFeature
import app.systemnotification.SystemNotificationViewModel
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import autoassign.AutoAssignFiltersFeature
import di.recommendation_orders.OrdersRecommendationFeature

/**
 * What the groups tab's component ([DaggerFragmentComponent]) reads from the component above it
 * (its activity's or the app's): the groups view model's collaborators, the toolbar's, timer's,
 * warning's and recommendation panel's view models (a new one on every call) and the features the
 * tab opens.
 */
interface FragmentDependencies {
    fun groupListLoader(): GroupListLoader
    fun groupAnalytics(): GroupAnalytics
    fun groupSeenUseCase(): GroupSeenUseCase
    fun hideGroupItemsVisibility(): HideGroupItemsVisibility
    fun zoneTabUpdater(): ZoneTabUpdater
    fun zoneTabRepository(): ZoneTabRepository
    fun getGroupVisibilityFlag(): GetGroupVisibilityFlag
    fun analyticsStore(): AnalyticsStore
    fun orderListReporter(): OrderListReporter
    fun orderListVisibilityPolicy(): OrderListVisibilityPolicy
    fun groupListUseCase(): GroupListUseCase
    /**
     * The get prefix on this and the next method changes nothing for the child component, which
     * matches provisions by return type, not by method name.
     */
    fun getCounterLocalRepository(): CounterLocalRepository
    fun getSessionFlow(): SessionFlow
    fun activationFlowUseCase(): ActivationFlowUseCase
    fun tabToolbarViewModel(): HeaderViewModel
    fun notificationIconViewModel(): NotificationIconViewModel
    fun systemNotificationWidgetViewModel(): SystemNotificationViewModel
    fun toolbarAutoAssignViewModel(): AutoAssignViewModel
    /**
     * Written with its full package because the toolbar's AutoAssignViewModel, imported above, has
     * the same simple name. The two are distinct types, so the child can ask for either without a
     * qualifier.
     */
    fun autoAssignTimerViewModel(): app.autoassign.AutoAssignViewModel
    fun ordersRecommendationViewModel(): OrdersRecommendationViewModel
    fun systemNotificationsFeature(): SystemNotificationsFeature
    fun sharedIntercityFeature(): SharedIntercityFeature
    fun ordersRecommendationFeature(): OrdersRecommendationFeature
    fun getAutoAssignFiltersFeature(): AutoAssignFiltersFeature
}
