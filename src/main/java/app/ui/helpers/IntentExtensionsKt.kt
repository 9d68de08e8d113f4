/*
 * Builds launcher intents aimed at this app's own package, wraps them in PendingIntents with
 * optional push extras, and reads int or long extras with -1 as the missing marker.
 * createPendingIntent and createPendingIntentWithExtras both go through createLauncherIntent, so
 * every pending intent made here carries ACTION_MAIN with CATEGORY_LAUNCHER.
 */
@file:JvmName("IntentExtensionsKt")

package app.ui.helpers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.config.AppConfig
import app.intent.BitFlags.defaultFlags

/**
 * Returns null both when the extra is absent and when it was stored as -1, because -1 is also the
 * default passed to getIntExtra.
 */
fun Intent.getIntExtraOrNull(name: String): Int? = with(getIntExtra(name, -1)) {
    return if (this == -1) null else this
}

fun Intent.getLongExtraOrNull(name: String): Long? = with(getLongExtra(name, -1)) {
    return if (this == -1L) null else this
}

fun Context.createLauncherIntent(screenCode: String?, newTask: Boolean): Intent {
    val intent = Intent(Intent.ACTION_MAIN)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    intent.setPackage(packageName)
    screenCode?.let {
        intent.putExtra("screen_code", it)
    }
    if (newTask) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    }
    return intent
}

/**
 * Create pending intent with [createLauncherIntent]
 */
fun Context.createPendingIntent(screenCode: String?, requestCode: Int): PendingIntent =
    createPendingIntentWithExtras(screenCode, requestCode)

fun Context.createPendingIntentWithExtras(screenCode: String? = null,
                                          requestCode: Int = 0,
                                          newTask: Boolean = false,
                                          flags: Int = defaultFlags(),
                                          fromPush: Boolean = false,
                                          pushMessageId: String? = null,
                                          pushMessageType: String? = null): PendingIntent =
    PendingIntent.getActivity(this, requestCode,
        createLauncherIntent(screenCode, newTask).apply {
            // The three push extras are written only when fromPush is true, and pushMessageId and
            // pushMessageType may be put as null.
            if (fromPush) {
                putExtra("extra_notification_from_push", fromPush)
                putExtra("extra_push_message_id", pushMessageId)
                putExtra("extra_push_message_type", pushMessageType)
            }
        }, flags)

fun Context.startActivityFromUri(uri: String?) {
    val filterIntent = Intent.parseUri(uri, 0)
    filterIntent.setPackage(AppConfig.config.platform)
    // Only failures from startActivity are swallowed here; an exception thrown by Intent.parseUri
    // above is not caught and reaches the caller.
    runCatching {
        startActivity(filterIntent)
    }
}
