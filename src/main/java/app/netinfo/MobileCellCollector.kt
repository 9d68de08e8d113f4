/*
 * Gathers a snapshot of nearby mobile cells and turns it into a small string map. Construction
 * registers a network callback whose onAvailable records in wifiAvailable whether the newly
 * available network carries Wi-Fi, and isEvdoOrUnknown checks that flag before falling back to the
 * active network's subtype. collectMobileCells reads up to five CellInfo entries and copies each
 * supported type into a MobileCell. appendCell serializes the cells with usable identifiers into
 * one pipe-separated string, and networkTypeName labels the current network type. Any exception
 * during collection yields an empty map.
 */
package app.netinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength
import android.telephony.TelephonyManager
import app.collection.StringMap
import kotlin.math.min

class MobileCellCollector(private val context: Context) {

    /**
     * Mutable holder filled per cell; every identifier defaults to CellInfo.UNAVAILABLE, which is
     * Int.MAX_VALUE, so a cell left unfilled is rejected by appendCell. For LTE, lac holds the tac
     * and cid the ci; for CDMA they hold networkId and basestationId.
     */
    data class MobileCell (
        var registered: Boolean = false,
        var mcc: String = CellInfo.UNAVAILABLE.toString(),
        var mnc: String = CellInfo.UNAVAILABLE.toString(),
        var lac: Int = CellInfo.UNAVAILABLE,
        var cid: Int = CellInfo.UNAVAILABLE,
        var signalStrength: CellSignalStrength? = null
        )

    /**
     * Written from the connectivity callback thread and read by isEvdoOrUnknown; it reflects only
     * the most recent onAvailable call.
     */
    private var wifiAvailable = false

    init {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Any failure while querying capabilities, or a null capabilities object, counts
                // as no Wi-Fi.
                wifiAvailable = try {
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val cap = cm.getNetworkCapabilities(network)
                    cap?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                }
                catch (e: Throwable) {
                    false
                }
            }
        }
        // A request with two transport types matches networks offering either one, so onAvailable
        // fires for cellular as well as Wi-Fi networks.
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        connectivityManager?.registerNetworkCallback(builder.build(), callback)
    }

    /**
     * Serializes one cell as mcc,mnc,lac,cid with an optional dBm field, e.g. a registered cell
     * 310/260/1234/56789 at -95 dBm becomes "+310,260,1234,56789,-95".
     */
    private fun appendCell(builder: StringBuilder, c: MobileCell) {
        // Unavailable identifiers show up as the string "2147483647" when an int getter is
        // converted, so both that and an empty string drop the whole cell.
        if (c.mcc.isEmpty() || c.mcc == Int.MAX_VALUE.toString()) return
        if (c.mnc.isEmpty() || c.mnc == Int.MAX_VALUE.toString()) return
        if (c.lac == Int.MAX_VALUE || c.cid == Int.MAX_VALUE) return
        // The pipe goes only between cells, so the first appended cell has no leading separator.
        if (builder.isNotEmpty()) builder.append("|")
        // A leading plus marks the cell the device is registered on.
        if (c.registered) builder.append('+')
        builder.append(c.mcc)
        builder.append(',')
        builder.append(c.mnc)
        builder.append(',')
        builder.append(c.lac)
        builder.append(',')
        builder.append(c.cid)
        appendSignalStrength(builder, c.signalStrength)
    }

    private fun appendSignalStrength(builder: StringBuilder, cellSignalStrength: CellSignalStrength?) {
        // Without a signal-strength object the entry ends after cid, giving four fields instead of
        // five.
        if (cellSignalStrength == null) return
        builder.append(',')
        builder.append(cellSignalStrength.dbm)
    }

    // True when Wi-Fi was reported available or the active mobile subtype is 3G or faster.
    fun isEvdoOrUnknown(context: Context): Boolean {
        // A Wi-Fi network seen by the callback short-circuits the subtype check.
        if (wifiAvailable) return true
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkType = connectivityManager?.activeNetworkInfo?.subtype
        // When there is no active network the subtype is null and the else branch returns false,
        // while an unlisted non-null subtype returns true.
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> true
            TelephonyManager.NETWORK_TYPE_EVDO_A -> true
            TelephonyManager.NETWORK_TYPE_EVDO_B -> true
            TelephonyManager.NETWORK_TYPE_LTE -> true
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> true
            TelephonyManager.NETWORK_TYPE_1xRTT -> false
            TelephonyManager.NETWORK_TYPE_CDMA -> false
            TelephonyManager.NETWORK_TYPE_EHRPD -> true
            TelephonyManager.NETWORK_TYPE_EDGE -> false
            TelephonyManager.NETWORK_TYPE_GPRS -> false
            TelephonyManager.NETWORK_TYPE_HSDPA -> true
            TelephonyManager.NETWORK_TYPE_HSPA -> true
            TelephonyManager.NETWORK_TYPE_HSPAP -> true
            TelephonyManager.NETWORK_TYPE_HSUPA -> true
            TelephonyManager.NETWORK_TYPE_IDEN -> false
            TelephonyManager.NETWORK_TYPE_UMTS -> true
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> true
            TelephonyManager.NETWORK_TYPE_NR -> true
            TelephonyManager.NETWORK_TYPE_GSM -> false
            else -> networkType != null
        }
    }

    /**
     * Subtypes not listed here, such as NR, TD_SCDMA or GSM, all map to "Unknown".
     */
    private fun networkTypeName(networkType: Int): String {
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_CDMA  -> "CDMA"
            TelephonyManager.NETWORK_TYPE_1xRTT -> "1xRTT"
            TelephonyManager.NETWORK_TYPE_EDGE  -> "EDGE"
            TelephonyManager.NETWORK_TYPE_GPRS  -> "GPRS"
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> "EVDO-0"
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "EVDO-A"
            TelephonyManager.NETWORK_TYPE_EVDO_B -> "EVDO-B"
            TelephonyManager.NETWORK_TYPE_HSDPA -> "HSDPA"
            TelephonyManager.NETWORK_TYPE_HSPA  -> "HSPA"
            TelephonyManager.NETWORK_TYPE_HSPAP -> "HSPA+"
            TelephonyManager.NETWORK_TYPE_HSUPA -> "HSUPA"
            TelephonyManager.NETWORK_TYPE_EHRPD -> "eHRPD"
            TelephonyManager.NETWORK_TYPE_UMTS  -> "UMTS"
            TelephonyManager.NETWORK_TYPE_IDEN  -> "iDen"
            TelephonyManager.NETWORK_TYPE_LTE   -> "LTE"
            else -> "Unknown"
        }
    }

    fun collectMobileCells(): Map<String, String?> {
        var result = StringMap()
        try {
            val mobileCell = StringBuilder()
            var telephonyManager: TelephonyManager? = null
            telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (telephonyManager == null) {
                mobileCell.append("no_TelMgr")
            }
            else {
                val cellInfoList = telephonyManager.getAllCellInfo()
                // At most the first five reported cells are examined, and null or unsupported
                // entries still use up one of those five slots.
                val count = min(cellInfoList.size, 5)
                if (count > 0) {
                    for (i in 0..<count) {
                        // Null entries and entries with a null identity are skipped without
                        // touching the output.
                        val cellInfo = cellInfoList[i] ?: continue
                        if (cellInfo is CellInfoGsm) {
                            val cellIdentityGsm = cellInfo.cellIdentity ?: continue
                            val cell = MobileCell()
                            cell.registered = cellInfo.isRegistered
                            // From Android P the string getters keep the reported digits, with
                            // null replaced by the unavailable marker; earlier releases convert
                            // the int getter, so an mnc of 01 becomes "1".
                            cell.mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityGsm.mccString ?: CellInfo.UNAVAILABLE.toString() else cellIdentityGsm.mcc.toString()
                            cell.mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityGsm.mncString ?: CellInfo.UNAVAILABLE.toString() else cellIdentityGsm.mnc.toString()
                            cell.lac = cellIdentityGsm.lac
                            cell.cid = cellIdentityGsm.cid
                            cell.signalStrength = cellInfo.cellSignalStrength
                            appendCell(mobileCell, cell)
                            continue
                        }
                        if (cellInfo is CellInfoWcdma) {
                            val cellIdentityWcdma = cellInfo.cellIdentity ?: continue
                            val cell = MobileCell()
                            cell.registered = cellInfo.isRegistered
                            cell.mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityWcdma.mccString ?: CellInfo.UNAVAILABLE.toString() else cellIdentityWcdma.mcc.toString()
                            cell.mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityWcdma.mncString ?: CellInfo.UNAVAILABLE.toString() else cellIdentityWcdma.mnc.toString()
                            cell.lac = cellIdentityWcdma.lac
                            cell.cid = cellIdentityWcdma.cid
                            cell.signalStrength = cellInfo.cellSignalStrength
                            appendCell(mobileCell, cell)
                            continue
                        }
                        if (cellInfo is CellInfoLte) {
                            val cellIdentityLte = cellInfo.cellIdentity ?: continue
                            val cell = MobileCell()
                            cell.registered = cellInfo.isRegistered
                            cell.mcc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityLte.mccString ?: CellInfo.UNAVAILABLE.toString() else cellIdentityLte.mcc.toString()
                            cell.mnc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cellIdentityLte.mncString ?: CellInfo.UNAVAILABLE.toString() else cellIdentityLte.mnc.toString()
                            cell.lac = cellIdentityLte.tac
                            cell.cid = cellIdentityLte.ci
                            cell.signalStrength = cellInfo.cellSignalStrength
                            appendCell(mobileCell, cell)
                            continue
                        }
                        // CDMA carries no mcc in its identity, so it comes from DeviceInfo, and
                        // systemId stands in for mnc.
                        if (cellInfo is CellInfoCdma) {
                            val cellIdentityCdma = cellInfo.cellIdentity ?: continue
                            val cell = MobileCell()
                            cell.registered = cellInfo.isRegistered
                            cell.mcc = DeviceInfo.getMcc() ?: CellInfo.UNAVAILABLE.toString()
                            cell.mnc = cellIdentityCdma.systemId.toString()
                            cell.lac = cellIdentityCdma.networkId
                            cell.cid = cellIdentityCdma.basestationId
                            cell.signalStrength = cellInfo.cellSignalStrength
                            appendCell(mobileCell, cell)
                        }
                    }
                }
            }
            // Keys are added only when at least one cell or the no_TelMgr marker was written;
            // otherwise the map stays empty.
            if (mobileCell.isNotEmpty()) {
                result["mobileCell"] = mobileCell.toString()
                // The type label is blank when no TelephonyManager was available.
                result["mobileType"] = if (telephonyManager == null) "" else networkTypeName(telephonyManager.networkType)
            }
        }
        catch (e: Throwable) {
            // Any throw, including from getAllCellInfo or the identity getters, discards partial
            // results so callers see either a complete map or an empty one.
            result.clear()
        }
        return result
    }

    companion object
}
