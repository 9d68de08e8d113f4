/*
 * Logs the personal commission screen's actions, with organisation and tariff ids, the share link
 * and the info toggle as single string parameters. Ids are sent as their decimal text.
 */
package app.analytics3

import analytics.EventTracker

class PersonalCommissionAnalytics(
    private val api: EventTracker
) {
    fun openOrgCommission() {
        api.logEvent("bOrgPersonalCommission")
    }

    fun openTariffCommission() {
        api.logEvent("bTariffPersonalCommission")
    }

    fun setInfoExpanded(expanded: Boolean) {
        // The logged state is "hide" when expanded is true and "more" when it is false.
        api.logEventWithParam("bInfoPersonalCommission", "state", if (expanded) "hide" else "more")
    }

    /**
     * This method and showCommissionUp log the same event names as the same-named methods in
     * MenuAnalytics.
     */
    fun openCommissionUp() {
        api.logEvent("bPersonalCommissionUp")
    }

    fun showCommissionUp() {
        api.logEvent("pPersonalCommissionUp")
    }

    fun saveOrgCommission(idConnection: Int) {
        api.logEventWithParam("bOrgPersonalCommissionSave", "id_connection", idConnection.toString())
    }

    fun openConnectionOrgCommission(idConnection: Int) {
        api.logEventWithParam("\u0441OrgPersonalCommission", "id_connection", idConnection.toString())
    }

    fun shareCommissionLink(link: String) {
        api.logEventWithParam("bRedCommPersonalCommission", "link", link)
    }

    fun showPersonalCommission() {
        api.logEvent("pPersonalCommission")
    }

    fun saveTariffCommission(idTariff: Int) {
        api.logEventWithParam("bTariffPersonalCommissionSave", "id_tariff", idTariff.toString())
    }

    fun selectTariffCommission(idTariff: Int) {
        api.logEventWithParam("cTariffPersonalCommission", "id_tariff", idTariff.toString())
    }
}
