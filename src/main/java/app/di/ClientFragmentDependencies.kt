package app.di

import air.DriverSessionManager
import analytics.EventTracker
import app.chat.contact.ContactMethodLoader
import app.chat.contact.SyncCoordinator
import app.driver.home.OrdersRecommendationViewModel
import app.flags.HeaderViewModel
import app.location4.LocationFilter
import app.scheduler.CommandScheduler
import app.system_notifications.SystemNotificationsFeature
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import autoassign.AutoAssignFiltersFeature
import com.quararo.chat_list.ChatListViewModel
import di.recommendation_orders.OrdersRecommendationFeature

/**
 * What the chat fragment's component ([DaggerClientFragmentComponent]) reads from the component
 * above it (its activity's or the app's). The view model getters return a new view model on every
 * call.
 */
interface ClientFragmentDependencies {
    fun eventTracker(): EventTracker
    fun getAutoAssignFiltersFeature(): AutoAssignFiltersFeature
    fun toolbarAutoAssignViewModel(): AutoAssignViewModel
    fun commandScheduler(): CommandScheduler
    fun driverSessionManager(): DriverSessionManager
    fun chatContactMethodLoader(): ContactMethodLoader
    fun syncCoordinator(): SyncCoordinator
    fun locationFilter(): LocationFilter
    fun ordersRecommendationFeature(): OrdersRecommendationFeature
    fun ordersRecommendationViewModel(): OrdersRecommendationViewModel
    fun notificationIconViewModel(): NotificationIconViewModel
    fun systemNotificationsFeature(): SystemNotificationsFeature
    fun tabToolbarViewModel(): HeaderViewModel
    fun chatListViewModelFactory(): ChatListViewModel.Factory
}
