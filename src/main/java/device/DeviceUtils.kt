/*
 * Wraps clipboard, connectivity and system feature queries as Context extensions, which do nothing
 * or return null or false when a service or context is missing. The DeviceUtils object forwards to
 * four of them, so that callers can reach them as static methods.
 */
package device

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.nfc.NfcManager
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.core.content.ContextCompat

fun Context.copyToClipboard(label: String, text: String, successMessage: String) {
    ContextCompat.getSystemService(this, ClipboardManager::class.java)
        ?.run {
            // If setPrimaryClip throws, the failure is swallowed and no toast is shown.
            runCatching {
                val clip = ClipData.newPlainText(label, text)
                setPrimaryClip(clip)
            }.onSuccess {
                // With a blank message the text is still copied, but no toast appears.
                if (successMessage.isNotBlank()) {
                    Toast.makeText(
                        this@copyToClipboard, successMessage, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
}

fun Context.getNetworkInfo(): OrganizationState? = runCatching {
    val conn = ContextCompat.getSystemService(this, ConnectivityManager::class.java)
    // Only a connected active network is reported; with no network, or one that is not connected,
    // the result is null.
    conn?.activeNetworkInfo?.takeIf { it.isConnected }?.run {
        when (type) {
            ConnectivityManager.TYPE_MOBILE -> {
                val operator = ContextCompat.getSystemService(
                    this@getNetworkInfo, TelephonyManager::class.java
                )
                    ?.simOperatorName
                    ?: "0"
                // For mobile data, the subtype name (such as "LTE") is paired with the SIM
                // operator name, or with "0" when no telephony service is available.
                OrganizationState(subtypeName, operator)
            }

            ConnectivityManager.TYPE_WIFI -> {
                // Wi-Fi has no operator, so "0" fills that slot.
                OrganizationState(typeName, "0")
            }

            else -> null
        }
    }
}.getOrNull()

fun Context.hasCameraFlash(): Boolean =
    hasSystemFeature(this, PackageManager.FEATURE_CAMERA_FLASH)

fun hasSystemFeature(context: Context?, feature: String): Boolean =
    context?.packageManager?.hasSystemFeature(feature) ?: false

fun hasWebView(context: Context?): Boolean =
    hasSystemFeature(context, PackageManager.FEATURE_WEBVIEW)

fun Context.hasNfc(): Boolean =
    ContextCompat.getSystemService(this, NfcManager::class.java)?.defaultAdapter != null

/**
 * The same helpers for the callers that reach them through the class name (Java, and Kotlin
 * written that way).
 */
object DeviceUtils {
    /**
     * JvmStatic lets Java call each forwarder as a static method on DeviceUtils.
     */
    @JvmStatic
    fun copyToClipboard(context: Context, label: String, text: String, successMessage: String) =
        context.copyToClipboard(label, text, successMessage)

    @JvmStatic
    fun getNetworkInfo(context: Context): OrganizationState? = context.getNetworkInfo()

    @JvmStatic
    fun hasCameraFlash(context: Context): Boolean = context.hasCameraFlash()

    @JvmStatic
    fun hasSystemFeature(context: Context?, feature: String): Boolean =
        device.hasSystemFeature(context, feature)
}
