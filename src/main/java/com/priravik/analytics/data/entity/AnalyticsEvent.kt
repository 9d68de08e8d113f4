package com.priravik.analytics.data.entity

import com.priravik.analytics.data.entity.data.GeoMobileCellData
import com.priravik.analytics.data.entity.data.GeoWiFiData

/** One logged analytics event, as the events table stores it until it is sent. */
data class AnalyticsEvent(
    val id: Long = 0,
    val timestamp: Long? = null,
    val sessionId: String? = null,
    val pseudoSessionId: String? = null,
    val idLogin: Int? = null,
    val idBase: Int? = null,
    val locale: String? = null,
    val offset: Int? = null,
    val name: String? = null,
    val jsonParams: String? = null,
    val geoData: GeoData? = null,
    val geoWifi: List<GeoWiFiData>? = null,
    val geoMobileCell: List<GeoMobileCellData>? = null,
    val status: Status? = null,
    val screenName: String? = null,
) {
    /** Where the device was when the event was logged. */
    data class GeoData(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Float? = null,
        val time: Long? = null,
    )

    /** The send state of an event; value is what the status column stores. */
    enum class Status(val value: Int) {
        ReadyForSend(0),
        Sended(1),
        Ignored(2);

        companion object {
            fun fromValue(value: Int?): Status? = entries.firstOrNull { it.value == value }
        }
    }
}
