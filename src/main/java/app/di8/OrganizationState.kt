package app.di8

import api.remote.AnnouncementChatApi
import app.system_notifications.SystemNotificationsFeature
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import autoassign.AutoAssignFiltersFeature
import com.quararo.web.WebViewLauncher

/**
 * What the survey list fragment's component reads from the component above it (its activity's or
 * the app's). The view model getters return a new view model on every call.
 */
interface OrganizationState {
    fun announcementChatApi(): AnnouncementChatApi
    fun webViewLauncher(): WebViewLauncher
    fun getAutoAssignFiltersFeature(): AutoAssignFiltersFeature
    fun systemNotificationsFeature(): SystemNotificationsFeature
    fun toolbarAutoAssignViewModel(): AutoAssignViewModel
    fun notificationIconViewModel(): NotificationIconViewModel
}
