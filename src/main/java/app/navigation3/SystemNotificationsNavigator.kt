/*
 * Starts SystemNotificationsActivity, forwarding unchanged the flags for whether to show the
 * active section and the archive section.
 */
package app.navigation3

import android.content.Context
import app.system_notifications.SystemNotificationsFeature
import com.quararo.system_notifications.SystemNotificationsActivity

class SystemNotificationsNavigator : SystemNotificationsFeature {
    override fun openSystemNotifications(
        context: Context,
        showActiveSection: Boolean,
        showArchiveSection: Boolean
    ) {
        SystemNotificationsActivity.start(context, showActiveSection, showArchiveSection)
    }
}
