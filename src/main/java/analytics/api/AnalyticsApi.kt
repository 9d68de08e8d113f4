package analytics.api

import com.priravik.analytics.data.models.dto.BatchDto

/** Sends a batch of events to the analytics host; true when the host accepted it. */
interface AnalyticsApi {
    suspend fun sendBatch(token: String?, batch: BatchDto?): Boolean
}
