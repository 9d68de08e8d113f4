/*
 * Reads device identifiers and configuration values from system services and build constants; the
 * ID, serial and GL readers return an empty string or null instead of throwing.
 */
package device

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import permissions.PermissionUtils
import java.util.Locale

fun Context.getAndroidId(): String {
    // Any exception, including one from lowercasing a null ID, yields an empty string.
    return runCatching {
        Settings.Secure.getString(
            contentResolver, Settings.Secure.ANDROID_ID
        ).lowercase(Locale.getDefault())
    }.getOrNull() ?: ""
}

fun Context.getGlEsVersion(): String? = runCatching {
    // A missing service or an undefined version falls back to 0x10000, which formats as "1.0";
    // 0x30002 would give "3.2".
    val version = ContextCompat.getSystemService(this, ActivityManager::class.java)
        ?.deviceConfigurationInfo
        ?.takeIf { it.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED }
        ?.reqGlEsVersion
        ?: 0x10000
    // Major version in the upper 16 bits, minor version in the lower 16 bits
    (version and 0xffff0000.toInt() shr 16).toString() + "." + (version and 0xffff)
}.getOrNull()

@Suppress("HardwareIds", "DEPRECATION")
fun Context.getSerial(): String {
    val hasReadPhoneStatePermission = PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
    return runCatching {
        if (hasReadPhoneStatePermission) {
            Build.getSerial()
        } else {
            // Without READ_PHONE_STATE the deprecated Build.SERIAL field is read; an exception on
            // either path yields an empty string.
            Build.SERIAL
        }?.lowercase(Locale.getDefault())
    }.getOrNull() ?: ""
}

val locale: Locale
    get() = Resources.getSystem().configuration.locales[0]

/**
 * Every SDK level below Pie reports "Oreo".
 */
fun getAndroidVersionName(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    "Pie"
} else {
    "Oreo"
}
