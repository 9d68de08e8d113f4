package app.analytics.json

import com.priravik.analytics.data.entity.AnalyticsEvent

/** Access to the events table of the analytics database. */
interface EventDao {
    suspend fun insert(event: AnalyticsEvent): Long

    suspend fun getEventsWithStatus(status: AnalyticsEvent.Status): List<AnalyticsEvent>

    suspend fun updateStatus(ids: List<Long>, status: AnalyticsEvent.Status)
}
