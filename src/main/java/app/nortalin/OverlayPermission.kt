/*
 * Reports whether this app may draw over other apps.
 */
package app.nortalin

import android.content.Context
import android.provider.Settings

fun Context.hasOverlayPermission() = Settings.canDrawOverlays(this)
