/*
 * Every field may be null and defaults to null. AnalyticsTransferConfig.fromDto turns each null
 * into 0 or an empty list.
 */
package com.priravik.analytics.data.models.dto

/** The remote config's "analyticsTransferSettings" JSON. */
data class AnalyticsTransferConfigDto(
    val batch: BatchConfigDto? = null,
    val requiredEvents: List<String>? = null,
    val timeout: TimeoutDto? = null,
) {
    /**
     * Either setting may be missing on its own.
     */
    data class BatchConfigDto(val sizeLimit: Int? = null, val accumulationTime: Int? = null)

    data class TimeoutDto(val connectMillis: Long? = null, val readMillis: Long? = null, val writeMillis: Long? = null)
}
