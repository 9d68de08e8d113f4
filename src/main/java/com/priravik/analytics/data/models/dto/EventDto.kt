package com.priravik.analytics.data.models.dto

/** One event as a batch sends it. */
data class EventDto(
    val idLogin: Int?,
    val idBase: Int?,
    val locale: String?,
    val offset: Int?,
    val name: String?,
    val jsonParams: String?,
    val geoData: GeoDataDto?,
    val geoWiFi: List<GeoWiFiDto>?,
    val geoMobileCell: List<GeoMobileCellDto>?,
    val screenName: String?,
)
