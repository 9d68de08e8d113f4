package app.analytics.json

import analytics.repository.EventsRepository
import com.priravik.analytics.data.entity.AnalyticsEvent

/** Access to the events table of the analytics database; it is the events' repository. */
interface EventDao : EventsRepository {
    suspend fun insert(event: AnalyticsEvent): Long

    override suspend fun getEventsWithStatus(status: AnalyticsEvent.Status): List<AnalyticsEvent>

    override suspend fun updateStatus(ids: List<Long>, status: AnalyticsEvent.Status)
}
