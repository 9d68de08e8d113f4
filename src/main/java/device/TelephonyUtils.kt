/*
 * Reads telephony identifiers: a device id, and an operator numeric code whose first three
 * characters getOperatorMcc returns. Public functions wrap their work in runCatching, so a missing
 * service, a denied permission or a failed reflection call yields null rather than an exception.
 * CDMA networks read the code from a system property; others try the network operator, then the
 * SIM operator, then that property.
 */
package device

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

fun getDeviceId(context: Context): String? = runCatching {
    ContextCompat.getSystemService(context, TelephonyManager::class.java)?.deviceId
}.getOrNull()

fun Context.getOperatorCode(): String? = runCatching {
    ContextCompat.getSystemService(this, TelephonyManager::class.java)?.run {
        // The CDMA branch yields only three characters, while the other branch yields the full
        // operator string.
        when {
            isCdmaNetwork() -> getCdmaHomeMcc()
            else -> getSimOrNetworkOperator()
        }
    }
}.getOrNull()

fun Context.getOperatorMcc(): String? = runCatching {
    getOperatorCode()?.takeIf { it.isNotBlank() }?.take(3)
}.getOrNull()

private fun TelephonyManager.getSimOrNetworkOperator(): String? {
    return networkOperator?.takeIf { it.length >= 3 } ?:
        simOperator?.takeIf { it.length >= 3 } ?:
            getCdmaHomeMcc()
}

private fun getCdmaHomeMcc(): String? = readCdmaHomeOperator()?.takeIf { it.isNotBlank() }?.take(3)

private fun TelephonyManager.isCdmaNetwork(): Boolean = runCatching {
    networkType == TelephonyManager.NETWORK_TYPE_CDMA
}.getOrDefault(false)

// Reads the hidden system property through reflection; values shorter than 3 characters are ignored.
@SuppressLint("DiscouragedPrivateApi")
private fun readCdmaHomeOperator(): String? = runCatching {
    val systemProperties = Class.forName("android.os.SystemProperties")
    val get = systemProperties.getMethod("get", String::class.java)

    (get.invoke(systemProperties, "ro.cdma.home.operator.numeric") as? String)?.takeIf { it.length >= 3 }
}.getOrNull()
