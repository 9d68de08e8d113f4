/*
 * Gives other modules three ways to reach the notifications screen: its class, a direct start, or
 * a pending intent. The pending intent is built by NotificationsActivity, so this class only
 * forwards the request code, back-stack choice, message ID and action.
 */
package app.navigation3

import android.app.PendingIntent
import android.content.Context
import com.quararo.notifications.NotificationsActivity
import app.intent.createIntent
import sydevel.NotificationsFeature

class NotificationsNavigator : NotificationsFeature {
    override fun activityClass(): Class<*> {
        return NotificationsActivity::class.java
    }

    override fun openNotifications(context: Context) {
        // Builds the intent inline and starts it at once, with no extras.
        context.startActivity(createIntent().setClass(context, NotificationsActivity::class.java))
    }

    override fun createPendingIntent(
        context: Context,
        requestCode: Int,
        withBackStack: Boolean,
        messageId: String?,
        action: String?,
    ): PendingIntent {
        // All five arguments are passed through unchanged, and messageId and action may be null.
        return NotificationsActivity.createPendingIntent(context, requestCode, withBackStack, messageId, action)
    }
}
