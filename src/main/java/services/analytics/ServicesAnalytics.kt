/*
 * Sends analytics events for the service screens through an EventTracker, with one method for each
 * event name. Ids are sent as decimal strings and flags as "1" or "0". Events with more than one
 * field are built in EventParams and sent with logEventWithParams, while single-id events use
 * logEventWithParam.
 */
package services.analytics

import analytics.EventParams
import analytics.EventTracker

class ServicesAnalytics(
    private val api: EventTracker
) {

    fun logCarAll(id: Long, st: Boolean) {
        val params = EventParams()
        params.put("id", id.toString())
        params.put("st", if (st) "1" else "0")

        api.logEventWithParams("bServicesSrvCarAll", params)
    }

    fun logCar(id: Long, autoId: Long?, autoSt: Boolean) {
        val params = EventParams()
        params.put("id", id.toString())
        // A null autoId is sent as an empty string, so the key is present on every event. For
        // example, autoId = null with autoSt = true gives id_auto "" and auto_st "1".
        params.put("id_auto", autoId?.toString() ?: "")
        params.put("auto_st", if (autoSt) "1" else "0")

        api.logEventWithParams("bServicesSrvCar", params)
    }

    fun logCopy(id: Long) {
        api.logEventWithParam("bServicesSrvCopy", "id", id.toString())
    }

    fun logPrior(id: Long) {
        api.logEventWithParam("bServicesSrvPrior", "id", id.toString())
    }

    fun logPay(id: Long) {
        api.logEventWithParam("bServicesSrvPay", "id", id.toString())
    }

    fun logReturn(id: Long) {
        api.logEventWithParam("bServicesSrvReturn", "id", id.toString())
    }

    fun logServicesSrv(id: Long) {
        api.logEventWithParam("pServicesSrv", "id", id.toString())
    }

    /**
     * This sends the same three parameters as logCar but under a different event name.
     */
    fun logCarAuto(id: Long, autoId: Long?, autoSt: Boolean) {
        val params = EventParams()
        params.put("id", id.toString())
        params.put("id_auto", autoId?.toString() ?: "")
        params.put("auto_st", if (autoSt) "1" else "0")

        api.logEventWithParams("cServicesSrvCar", params)
    }
}
