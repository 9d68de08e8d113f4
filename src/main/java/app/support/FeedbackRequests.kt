/*
 * Turns support-section user actions into analytics events on the injected EventTracker, each
 * method building one event with a fixed name and string-encoded parameters. Methods keep no
 * state, so call order does not matter.
 */
package app.support

import analytics.EventParams
import analytics.EventTracker

/** Аналитические события раздела поддержки. */
class FeedbackRequests(private val api: EventTracker) {
    fun sendFeedback(driverStatus: EventParams) {
        // sendFeedback and sendHelpList log the same event name and are told apart only by the
        // type value, which is written after the copied status params.
        api.logEventWithParams("bSupportHelpList", EventParams().apply {
            putAll(driverStatus)
            put("type", "fdback")
        })
    }

    fun openChat(service: Long, subj: Long) {
        api.logEventWithParams("pSupportFdbackChat", EventParams().apply {
            put("service", service.toString())
            put("subj", subj.toString())
        })
    }

    fun createChat(id: Long, service: Long, subj: Long) {
        api.logEventWithParams("cSupportFdbackChatCreate", EventParams().apply {
            put("id", id.toString())
            put("service", service.toString())
            put("subj", subj.toString())
        })
    }

    fun updateChat(id: Long, service: Long, subj: Long, isInactive: Boolean, isClientLast: Boolean) {
        api.logEventWithParams("pSupportFdbackChatOpen", EventParams().apply {
            put("id", id.toString())
            put("service", service.toString())
            put("subj", subj.toString())
            // Флаги передаются инвертированными: true -> "0".
            put("active", if (isInactive) "0" else "1")
            // clnt_last uses the same inversion, so a chat whose last message is from the client
            // is sent as "0".
            put("clnt_last", if (isClientLast) "0" else "1")
        })
    }

    fun setFeedbackTabVisible(visible: Boolean) {
        api.logEventWithParam("bSupportFdbackTab", "tab", if (visible) "1" else "0")
    }

    fun loadFeedbackCounts(tagk: Int, tagl: Int) {
        api.logEventWithParams("pSupportFdback", EventParams().apply {
            // Zero or negative counts are left out: tagk=3, tagl=0 sends only active=3, and both
            // at 0 sends an event with no params.
            if (tagk > 0) put("active", tagk.toString())
            if (tagl > 0) put("arch", tagl.toString())
        })
    }

    fun selectService(id: Long) {
        api.logEventWithParam("bSupportFdbackAddSrv", "id", id.toString())
    }

    fun submitAddService() {
        api.logEvent("pSupportFdbackAddSrv")
    }

    fun sendHelpList(driverStatus: EventParams) {
        api.logEventWithParams("bSupportHelpList", EventParams().apply {
            putAll(driverStatus)
            put("type", "help")
        })
    }

    fun confirmAddServiceSubject() {
        api.logEvent("wSupportFdbackAddSrvSubj")
    }
}
