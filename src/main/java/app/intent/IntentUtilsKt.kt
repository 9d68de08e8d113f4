@file:JvmName("IntentUtilsKt")

package app.intent

import android.content.Intent
import androidx.core.os.bundleOf

fun createIntent(vararg params: Pair<String, Any?>) = Intent().apply {
    if (params.isNotEmpty()) putExtras(bundleOf(*params))
}

/**
 * True only when every bit of flag is set; a null intent gives false.
 */
fun Intent?.hasFlag(flag: Int) = this?.flags?.and(flag) == flag

fun Intent.addNewTaskFlag() = apply {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

// The names other callers use for createIntent and for the default PendingIntent flags.
fun intentOf(vararg params: Pair<String, Any?>) = createIntent(*params)

fun pendingIntentFlags(): Int = BitFlags.defaultFlags()
