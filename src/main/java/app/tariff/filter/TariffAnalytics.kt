/*
 * Sends tariff filter actions to EventTracker under fixed event names. The filter-result event
 * picks the OK or NO name from success and attaches tariffId under the key "id".
 */
package app.tariff.filter

import analytics.EventTracker

class TariffAnalytics(private val api: EventTracker) {

    fun trackTariffSave() {
        api.logEvent("bTariffSave")
    }

    fun trackTariffFilterResult(tariffId: String, success: Boolean) {
        val event = if (success) "cTariffFilterOK" else "cTariffFilterNO"
        api.logEventWithParam(event, "id", tariffId)
    }

    fun trackTariffFilter() {
        api.logEvent("pTariffFilter")
    }
}
