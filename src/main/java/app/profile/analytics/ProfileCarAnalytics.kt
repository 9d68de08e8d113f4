/*
 * Logs car-related profile events through the injected EventTracker. The four count-taking methods
 * each build a fresh EventParams with the count as decimal text, plus an id only when one is
 * given. trackSystemNotificationsShown sends a fixed "id" value instead.
 */
package app.profile.analytics

import analytics.EventParams
import analytics.EventTracker

class ProfileCarAnalytics(private val api: EventTracker) {
    fun trackCarAdd() {
        api.logEvent("bProfileCarAdd")
    }

    fun trackCarDeleteConfirmed(count: Int, delId: String?) {
        val params = EventParams()
        params.put("cnt", count.toString())
        // A null delId leaves the key out entirely rather than sending an empty value, so a count
        // of 2 with null sends only cnt = "2".
        if (delId != null) {
            params.put("del_id", delId)
        }
        api.logEventWithParams("cProfileCarDel", params)
    }

    fun trackCarSaved(count: Int, id: String?) {
        val params = EventParams()
        params.put("cnt", count.toString())
        if (id != null) {
            params.put("id", id)
        }
        api.logEventWithParams("cProfileCarSave", params)
    }

    fun trackCarDeleteTap(count: Int, delId: String?) {
        val params = EventParams()
        params.put("cnt", count.toString())
        if (delId != null) {
            params.put("del_id", delId)
        }
        api.logEventWithParams("bProfileCarDel", params)
    }

    fun trackCarListOpen(count: Int, id: String?) {
        val params = EventParams()
        params.put("cnt", count.toString())
        if (id != null) {
            params.put("id", id)
        }
        api.logEventWithParams("pProfileCar", params)
    }

    fun trackSystemNotificationsShown() {
        api.logEventWithParam("wSystemNotifications", "id", "7")
    }
}
