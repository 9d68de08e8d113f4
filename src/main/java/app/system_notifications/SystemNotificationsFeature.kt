package app.system_notifications

import android.content.Context

/**
 * Opens the system notifications centre (app.navigation3.SystemNotificationsNavigator). The two
 * flags reach SystemNotificationsActivity.start as its back-action and new-task choices.
 */
interface SystemNotificationsFeature {
    fun openSystemNotifications(context: Context, showActiveSection: Boolean, showArchiveSection: Boolean)
}
