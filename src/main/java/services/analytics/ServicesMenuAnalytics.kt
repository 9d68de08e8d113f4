/*
 * Records events for the services menu through an EventTracker. Most methods log a bare event
 * name, logSrv attaches a single service id, and the last two methods send up to three service
 * ids. Each null id is sent as an empty string.
 */
package services.analytics

import analytics.EventParams
import analytics.EventTracker

class ServicesMenuAnalytics(private val api: EventTracker) {

    fun logMenuConnectAll() {
        api.logEvent("bServicesMenuConnectAll")
    }

    fun logMenu() {
        api.logEvent("bServicesMenu")
    }

    fun logMenuWConnectAll() {
        api.logEvent("wServicesMenuConnectAll")
    }

    fun logPrior() {
        api.logEvent("pServicesPrior")
    }

    fun logSrv(id: Long) {
        api.logEventWithParam("bServicesSrv", "id", id.toString())
    }

    /**
     * The three keys are always sent. For example, srv1 = 7 with srv2 and srv3 null gives srv_1
     * "7", srv_2 "" and srv_3 "".
     */
    fun logPriorSave(srv1: Long?, srv2: Long?, srv3: Long?) {
        val params = EventParams()
        params.put("srv_1", srv1?.toString() ?: "")
        params.put("srv_2", srv2?.toString() ?: "")
        params.put("srv_3", srv3?.toString() ?: "")

        api.logEventWithParams("bServicesPriorSave", params)
    }

    /**
     * cnt is sent unchanged, or as "" when it is null, ahead of the same three service-id fields
     * that logPriorSave sends.
     */
    fun logServices(cnt: String?, srv1: Long?, srv2: Long?, srv3: Long?) {
        val params = EventParams()
        params.put("cnt", cnt ?: "")
        params.put("srv_1", srv1?.toString() ?: "")
        params.put("srv_2", srv2?.toString() ?: "")
        params.put("srv_3", srv3?.toString() ?: "")

        api.logEventWithParams("pServices", params)
    }
}
