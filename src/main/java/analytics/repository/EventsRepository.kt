package analytics.repository

import com.priravik.analytics.data.entity.AnalyticsEvent

/** The stored events, read by status and marked once sent or ignored. */
interface EventsRepository {
    suspend fun getEventsWithStatus(status: AnalyticsEvent.Status): List<AnalyticsEvent>

    suspend fun updateStatus(ids: List<Long>, status: AnalyticsEvent.Status)
}
