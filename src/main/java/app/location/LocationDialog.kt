package app.location

import android.app.Activity
import d.DialogHostActivity

/** A prompt that leads the driver to grant location access or switch location on. */
interface LocationDialog {
    fun show(activity: DialogHostActivity)

    fun dismiss()

    /** Opens the system screens that the dialog's buttons lead to. */
    interface EventListener {
        fun showDialog(activity: Activity, onError: (Throwable) -> Unit)

        fun showSettingsDialog(activity: Activity, onError: (Throwable) -> Unit)

        fun close()
    }

    fun interface Factory {
        fun create(): LocationDialog
    }
}

/** The factory of a config that was given none: its dialogs show nothing. */
class DefaultDialogFactory : LocationDialog.Factory {
    override fun create(): LocationDialog = object : LocationDialog {
        override fun show(activity: DialogHostActivity) {}

        override fun dismiss() {}
    }
}
