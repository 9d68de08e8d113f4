/*
 * Logs the confirmation of a Calsavo upgrade as one event, passing the upgrade type's documentKey
 * as the type_confirm parameter.
 */
package app.analytics3

import analytics.EventTracker
import calsavo.entity.CalsavoUpgradeTypeEntity

class CalsavoUpgradeAnalytics(
    private val api: EventTracker
) {
    fun sendUpgradeConfirmation(upgradeType: CalsavoUpgradeTypeEntity.UpgradeType) {
        val key = upgradeType.documentKey
        api.logEventWithParam("bCalsavoPrSSent", "type_confirm", key)
    }
}
