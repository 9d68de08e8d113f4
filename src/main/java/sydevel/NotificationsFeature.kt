package sydevel

import android.app.PendingIntent
import android.content.Context

/** The push inbox screen as other features reach it (NotificationsNavigator implements it). */
interface NotificationsFeature {

    fun activityClass(): Class<*>

    fun openNotifications(context: Context)

    fun createPendingIntent(
        context: Context,
        requestCode: Int,
        withBackStack: Boolean = false,
        messageId: String? = null,
        action: String? = null,
    ): PendingIntent
}
