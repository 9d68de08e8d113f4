/*
 * Serializes geo event data, Wi-Fi scan lists and mobile cell lists to JSON with Gson and parses
 * them back, and maps the event status to and from its integer value. Each method creates its own
 * Gson instance and the class holds no fields, so calls share no state and can come in any order.
 */
package app.analytics.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.analytics.data.entity.AnalyticsEvent
import com.priravik.analytics.data.entity.data.GeoMobileCellData
import com.priravik.analytics.data.entity.data.GeoWiFiData

/**
 * Converts analytics geo data to and from JSON. Any serialization failure yields null.
 */
class GeoDataJsonConverter {

    /**
     * Gson writes a null argument as the text "null", so this returns a string even for null
     * input.
     */
    fun geoDataToJson(data: AnalyticsEvent.GeoData?): String? {
        val gson = Gson()
        return runCatching { gson.toJson(data) }.getOrNull()
    }

    fun wifiListToJson(list: List<GeoWiFiData>?): String? {
        val gson = Gson()
        return runCatching { gson.toJson(list) }.getOrNull()
    }

    fun cellListToJson(list: List<GeoMobileCellData>?): String? {
        val gson = Gson()
        return runCatching { gson.toJson(list) }.getOrNull()
    }

    fun statusFromValue(value: Int?): AnalyticsEvent.Status? {
        return AnalyticsEvent.Status.fromValue(value)
    }

    /**
     * A null status yields null through the safe call.
     */
    fun statusToValue(status: AnalyticsEvent.Status?): Int? {
        return status?.value
    }

    fun parseGeoData(json: String?): AnalyticsEvent.GeoData? {
        // Null, empty and whitespace-only strings return null before any parsing starts.
        if (json.isNullOrBlank()) return null
        val gson = Gson()
        return runCatching {
            gson.fromJson<AnalyticsEvent.GeoData>(
                json,
                object : TypeToken<AnalyticsEvent.GeoData?>() {}.type
            )
        }.getOrNull()
    }

    fun parseWifiList(json: String?): List<GeoWiFiData>? {
        if (json.isNullOrBlank()) return null
        val gson = Gson()
        return runCatching {
            // The anonymous TypeToken subclass keeps the list's element type at runtime; the type
            // argument of fromJson alone would lose it to erasure.
            gson.fromJson<List<GeoWiFiData>>(
                json,
                object : TypeToken<List<GeoWiFiData>?>() {}.type
            )
        }.getOrNull()
    }

    fun parseCellList(json: String?): List<GeoMobileCellData>? {
        if (json.isNullOrBlank()) return null
        val gson = Gson()
        return runCatching {
            gson.fromJson<List<GeoMobileCellData>>(
                json,
                object : TypeToken<List<GeoMobileCellData>?>() {}.type
            )
        }.getOrNull()
    }
}
