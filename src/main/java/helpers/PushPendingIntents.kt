package helpers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.intent.BitFlags.defaultFlags
import app.ui.helpers.createLauncherIntent

/**
 * Opens the launcher screen ([screenCode]) from a push: the push's message id ([extra1]) and type
 * ([extra2]) go with it, under the keys that the launcher activity reads.
 */
fun Context.createPendingIntentWithExtras(
    screenCode: String?,
    requestCode: Int = 0,
    clearTop: Boolean = false,
    newTask: Boolean = false,
    extra1: String? = null,
    extra2: String? = null,
): PendingIntent = PendingIntent.getActivity(this, requestCode,
    createLauncherIntent(screenCode, newTask).apply {
        if (clearTop) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("extra_notification_from_push", true)
        putExtra("extra_push_message_id", extra1)
        putExtra("extra_push_message_type", extra2)
    }, defaultFlags())
