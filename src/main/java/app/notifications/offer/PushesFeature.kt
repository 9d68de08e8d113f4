package app.notifications.offer

import android.app.Activity
import android.content.Context

/** The push dialog screen as other features see it. */
interface PushesFeature {
    fun openAlertDialog(context: Context, exitOnDismiss: Boolean)

    fun isAlertDialog(activity: Activity): Boolean
}
