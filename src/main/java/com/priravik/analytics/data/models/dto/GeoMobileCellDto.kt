/*
 * Copies a stored GeoMobileCellData field by field into the batch's DTO. Any null field stays
 * null.
 */
package com.priravik.analytics.data.models.dto

import com.priravik.analytics.data.entity.data.GeoMobileCellData

data class GeoMobileCellDto(val mcc: String?, val mnc: String?, val lac: Int?, val cellId: Int?, val signal: Int?) {
    companion object {
        fun fromGeoMobileCellData(data: GeoMobileCellData) =
            GeoMobileCellDto(data.mcc, data.mnc, data.lac, data.cellId, data.signal)
    }
}
