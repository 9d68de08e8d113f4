/*
 * Implements PushesFeature by starting AlertDialogManager with the caller's context and
 * exit-on-dismiss flag, and recognises a shown dialog by a type check on the activity.
 */
package app.navigation3

import android.app.Activity
import android.content.Context
import app.notifications.offer.PushesFeature
import com.quararo.pushes.AlertDialogManager

class AlertDialogNavigator : PushesFeature {
    override fun openAlertDialog(context: Context, exitOnDismiss: Boolean) {
        AlertDialogManager.start(context, exitOnDismiss)
    }

    override fun isAlertDialog(activity: Activity): Boolean {
        return activity is AlertDialogManager
    }
}
