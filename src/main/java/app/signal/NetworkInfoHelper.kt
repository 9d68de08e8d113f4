/*
 * Reads the device's current radio state. One call gives the visible cells; the other gives the
 * connected Wi-Fi BSSID with the latest scan results. Both wrap every lookup in runCatching, so an
 * exception becomes an empty list or null.
 */
package app.signal

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

object NetworkInfoHelper {
    fun readCellInfo(context: Context): List<CellInfo> {
        // A missing TelephonyManager, a null cell list or any thrown exception all yield an empty
        // list.
        return runCatching { ContextCompat.getSystemService(context, TelephonyManager::class.java)?.allCellInfo }.getOrNull() ?: emptyList()
    }

    fun readWifiInfo(context: Context): Pair<String, List<ScanResult>>? {
        return runCatching<Pair<String, List<ScanResult>>?> {
            val wifiManager = ContextCompat.getSystemService(context.applicationContext, WifiManager::class.java)
            val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            if (wifiManager != null && connectivityManager != null) {
                // Below API 31 (S) the WifiManager connection info is read; from S on, WifiInfo
                // comes from the active network's transport info and is null when that network is
                // not Wi-Fi.
                val connectionInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    wifiManager.connectionInfo
                } else {
                    (connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.transportInfo as? WifiInfo)
                }
                // Scan results default to an empty list, so a non-null pair always has a list.
                if (connectionInfo != null) {
                    connectionInfo.bssid to (wifiManager.scanResults ?: emptyList())
                } else {
                    null
                }
            } else {
                null
            }
        }.getOrNull()
    }
}
