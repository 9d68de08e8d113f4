/*
 * Copies a stored GeoWiFiData field by field into the batch's DTO, keeping nulls.
 */
package com.priravik.analytics.data.models.dto

import com.priravik.analytics.data.entity.data.GeoWiFiData

data class GeoWiFiDto(val bssid: String?, val ssid: String?, val level: Int?) {
    companion object {
        fun fromGeoWiFiDto(data: GeoWiFiData) = GeoWiFiDto(data.bssid, data.ssid, data.level)
    }
}
