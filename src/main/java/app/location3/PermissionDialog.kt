/*
 * Shows a non-cancelable message dialog over a DialogHostActivity when AppState.pendingCount is
 * positive. A lifecycle observer dismisses the dialog when the host stops. The positive button
 * hands off to the event listener's settings dialog or its plain dialog, chosen by
 * requireSettings. The neutral button's label and action depend on whether pendingCount exceeds 1.
 * Factory returns a new instance on each create call, so each instance tracks only its own
 * activeDialog.
 */
package app.location3

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.AppState
import d.DialogHostActivity
import app.analytics.orders.MessageDialog
import app.deeplink2.DeeplinkRouter
import app.location.LocationDialog
import app.nortalin.NortaLinFeature
import app.resources3.StringIds
import app.handlers.MessageChannels as NotificationController

class PermissionDialog(
    private val requireSettings: Boolean,
    private val dialogEventListener: LocationDialog.EventListener,
    private val nortaLinFeature: NortaLinFeature,
    private val toastController: NotificationController
) : LocationDialog {

    /**
     * Set by show and cleared by dismiss. While it is null, dismiss does nothing.
     */
    private var activeDialog: MessageDialog? = null

    private fun hasExtendedAccess(): Boolean {
        // True only at 2 or more, so 2 gives true and 1 gives false. It selects the neutral label
        // and the neutral action.
        return AppState.pendingCount > 1
    }

    private fun hasBasicAccess(): Boolean {
        // Any positive count lets show build the dialog.
        return AppState.pendingCount > 0
    }

    private fun showDialog(activity: Activity) {
        if (requireSettings) {
            dialogEventListener.showSettingsDialog(activity) {
                // Both branches map an OutOfMemoryError to its own message and every other error
                // to the generic one, then post that message through toastController.
                val messageId = if (it is OutOfMemoryError) StringIds.errorOutOfMemory else StringIds.errorGeneric
                toastController.postInt(messageId)
            }
        } else {
            dialogEventListener.showDialog(activity) {
                val messageId = if (it is OutOfMemoryError) StringIds.errorOutOfMemory else StringIds.errorGeneric
                toastController.postInt(messageId)
            }
        }
    }

    override fun show(activity: DialogHostActivity) {
        // Nothing is shown over the permissions wizard itself, or when pendingCount is 0.
        if (!nortaLinFeature.isPermissionsWizard(activity) && hasBasicAccess()) {
            // Added before the dialog is built, so it is dismissed whenever the host activity
            // stops.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                    dismiss()
                }
            })

            activeDialog = MessageDialog.Builder(activity)
                .setMessageRes(StringIds.locationDialogMessage)
                .setPositiveTextRes(StringIds.locationDialogPositive)
                .setPositiveCallback {
                    showDialog(activity)
                }
                .setNeutralTextRes(
                    if (hasExtendedAccess()) StringIds.locationDialogNeutralExtended else StringIds.locationDialogNeutral
                )
                .setNeutralCallback {
                    // Read again at click time rather than reusing the value from when the label
                    // was chosen. At a count of 2 or more, the main activity is started with
                    // needStopApp; otherwise the listener's close is called.
                    if (hasExtendedAccess()) {
                        DeeplinkRouter.startMainActivity(
                            activity,
                            needStopApp = true
                        )
                    } else {
                        dialogEventListener.close()
                    }
                }
                .showNonCancelable()
        }
    }

    override fun dismiss() {
        // Repeated calls are harmless because the reference is nulled after the first call.
        activeDialog?.dismiss()
        activeDialog = null
    }

    class Factory(
        private val requireSettings: Boolean,
        private val dialogEventListener: LocationDialog.EventListener,
        private val nortaLinFeature: NortaLinFeature,
        private val toastController: NotificationController
    ) : LocationDialog.Factory {

        override fun create(): LocationDialog {
            // Each call builds a fresh dialog from the Factory's four values, so instances never
            // share activeDialog.
            return PermissionDialog(
                requireSettings,
                dialogEventListener,
                nortaLinFeature,
                toastController
            )
        }
    }
}
