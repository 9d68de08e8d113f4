/*
 * Copies a stored event's GeoData field by field into the batch's shape. A null accuracy or time
 * stays null.
 */
package com.priravik.analytics.data.models.dto

import com.priravik.analytics.data.entity.AnalyticsEvent

data class GeoDataDto(val latitude: Double, val longitude: Double, val accuracy: Float?, val time: Long?) {
    companion object {
        fun fromGeoData(data: AnalyticsEvent.GeoData) =
            GeoDataDto(data.latitude, data.longitude, data.accuracy, data.time)
    }
}
