package com.priravik.analytics.data.entity.data

/** A Wi-Fi network seen when an event was logged. */
data class GeoWiFiData(
    val bssid: String?,
    val ssid: String?,
    val level: Int?,
)
