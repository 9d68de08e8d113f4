/*
 * Exposes Android cell identity, cell signal strength and Wi-Fi scan readings as nullable Int or
 * List<Int> properties, giving null where the running OS level lacks the getter.
 */
package app.signal

import android.net.wifi.ScanResult
import android.os.Build
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityWcdma
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr

val CellIdentityGsm.gsmArfcn: Int? get() = arfcn

/**
 * Band arrays are read only from API 30 (R); older releases get null, newer ones a list copy.
 */
val CellIdentityLte.lteBands: List<Int>? get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) this.bands.toList() else null

val CellIdentityNr.nrBands: List<Int>? get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) this.bands.toList() else null

val ScanResult.wifiChannelWidth: Int? get() = channelWidth

val CellSignalStrengthLte.lteRsrp: Int? get() = rsrp

/**
 * NR SS-RSRP and SS-RSRQ are read only from API 29 (Q), otherwise null.
 */
val CellSignalStrengthNr.nrSsRsrp: Int? get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ssRsrp else null

val CellSignalStrengthLte.lteRsrq: Int? get() = rsrq

val CellSignalStrengthNr.nrSsRsrq: Int? get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ssRsrq else null

val CellSignalStrengthLte.lteRssnr: Int? get() = rssnr

val CellIdentityWcdma.wcdmaUarfcn: Int? get() = uarfcn
