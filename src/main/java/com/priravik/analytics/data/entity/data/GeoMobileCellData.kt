package com.priravik.analytics.data.entity.data

/** A mobile cell seen when an event was logged. */
data class GeoMobileCellData(
    val mcc: String?,
    val mnc: String?,
    val lac: Int?,
    val cellId: Int?,
    val signal: Int?,
)
