package com.priravik.analytics.data.models

import com.priravik.analytics.data.models.dto.AnalyticsTransferConfigDto

/** How events are batched and sent. Missing settings become 0 or empty, which sends nothing. */
data class AnalyticsTransferConfig(
    val batch: Batch,
    val requiredEvents: List<String>,
    val timeout: Timeout,
) {
    /** sizeLimit events at most per batch, one batch every accumulationTime seconds. */
    data class Batch(val sizeLimit: Int, val accumulationTime: Int)

    data class Timeout(val connectMillis: Long, val readMillis: Long, val writeMillis: Long)

    companion object {
        fun fromDto(dto: AnalyticsTransferConfigDto) = AnalyticsTransferConfig(
            batch = Batch(dto.batch?.sizeLimit ?: 0, dto.batch?.accumulationTime ?: 0),
            requiredEvents = dto.requiredEvents.orEmpty(),
            timeout = Timeout(
                dto.timeout?.connectMillis ?: 0L,
                dto.timeout?.readMillis ?: 0L,
                dto.timeout?.writeMillis ?: 0L,
            ),
        )
    }
}
