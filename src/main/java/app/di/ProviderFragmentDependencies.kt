package app.di

import analytics.AnalyticsStore
import analytics.EventTracker
import app.announcements.AnnouncementsFeature
import app.auth.session.SessionFlow
import app.driver.home.OrdersRecommendationViewModel
import app.flags.HeaderViewModel
import app.local.CounterLocalRepository
import app.push.PushMessageInteractor
import app.system_notifications.SystemNotificationsFeature
import app.systemnotification.SystemNotificationViewModel
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import autoassign.AutoAssignFiltersFeature
import com.quararo.web.WebViewLauncher
import di.recommendation_orders.OrdersRecommendationFeature
import retrofit2.Retrofit
import sydevel.NotificationsFeature
import surveys.SurveysFeature

/**
 * What the channel list's component ([DaggerProviderFragmentComponent]) reads from the component
 * above it (its activity's or the app's). The view model getters return a new view model on every
 * call; the channels' api, repository and view model are built by the component itself.
 */
interface ProviderFragmentDependencies {
    fun analyticsStore(): AnalyticsStore
    fun eventTracker(): EventTracker
    fun retrofit(): Retrofit
    fun pushMessageInteractor(): PushMessageInteractor
    fun getSessionFlow(): SessionFlow
    fun getCounterLocalRepository(): CounterLocalRepository
    fun autoAssignTimerViewModel(): app.autoassign.AutoAssignViewModel
    fun getAutoAssignFiltersFeature(): AutoAssignFiltersFeature
    fun webViewLauncher(): WebViewLauncher
    fun announcementsFeature(): AnnouncementsFeature
    fun notificationsFeature(): NotificationsFeature
    fun surveysFeature(): SurveysFeature
    fun toolbarAutoAssignViewModel(): AutoAssignViewModel
    fun notificationIconViewModel(): NotificationIconViewModel
    fun systemNotificationWidgetViewModel(): SystemNotificationViewModel
    fun ordersRecommendationFeature(): OrdersRecommendationFeature
    fun ordersRecommendationViewModel(): OrdersRecommendationViewModel
    fun systemNotificationsFeature(): SystemNotificationsFeature
    fun tabToolbarViewModel(): HeaderViewModel
}
