/*
 * Opens the system location settings or this app's details screen for LocationDialog, reporting
 * launch failures through onError, and maps closing the dialog to a Failed status for Paused or
 * Blocked.
 */
package app.location

import android.app.Activity
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings
import app.transition.Phase
import app.transition.Status2
import app.transition.TransitionHub

class SettingsNavigator(
    private val stateMachine: TransitionHub,
) : LocationDialog.EventListener {

    override fun showDialog(activity: Activity, onError: (Throwable) -> Unit) {

        // The system settings screen is opened in the current task so its result comes back here.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

        // Code 16 equals PermissionResultHandler.LOCATION_PERMISSION_REQUEST_CODE, so the return
        // lands in its onActivityResult and sends Cancelled for Waiting; a launch failure goes to
        // onError instead of being thrown.
        runCatching { activity.startActivityForResult(intent, 16) }
            .getOrElse { onError(it) }
    }

    override fun showSettingsDialog(activity: Activity, onError: (Throwable) -> Unit) {

        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
                // The package URI built from this activity's package name points the details
                // screen at this app.
                data = Uri.fromParts("package", activity.packageName, null)
            }

        runCatching { activity.startActivityForResult(intent, 1) }
            .getOrElse { onError(it) }
    }

    override fun close() {
        // Both phases are passed, so closing the dialog reports Failed whether the flow was paused
        // or blocked.
        stateMachine.sendIfIn(arrayOf(Phase.Paused, Phase.Blocked), Status2.Failed)
    }
}
