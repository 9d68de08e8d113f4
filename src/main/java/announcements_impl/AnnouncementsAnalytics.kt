/*
 * Logs the announcement list's two events through the tracker, each with an EventParams whose
 * values are all strings.
 */
package announcements_impl

import analytics.EventParams
import analytics.EventTracker

/**
 * Wraps [EventTracker] to log events of an organization's announcement list.
 */
class AnnouncementsAnalytics(private val api: EventTracker) {

    /**
     * For a new announcement with id 42, this logs bAnnouncement with id "42" and new "1". A seen
     * one gives new "0".
     */
    fun trackAnnouncementClick(id: Long, header: String, isNew: Boolean) {
        api.logEventWithParams("bAnnouncement", EventParams().apply {
            put("id", id.toString())
            put("header", header)
            put("new", if (isNew) "1" else "0")
        })
    }

    /**
     * Both counts go as decimal strings, for example count "7" and count_new "2".
     */
    fun trackAnnouncementsLoaded(organizationId: String, allCount: Int, newCount: Int) {
        api.logEventWithParams("pAnnouncements", EventParams().apply {
            put("id_organization", organizationId)
            put("count", allCount.toString())
            put("count_new", newCount.toString())
        })
    }
}
