/*
 * Turns each wallet-screen action into one event with a fixed name and sends it through the
 * tracker at once; the class keeps no state. Booleans are sent as the strings "true" or "false",
 * and each upgrade type is sent as its documentKey.
 */
package calsavo.analytics

import analytics.EventParams
import analytics.EventTracker
import calsavo.entity.CalsavoUpgradeTypeEntity.UpgradeType

/**
 * Events of the wallet screens (activation by code, premium upgrade, photo documents), sent
 * through the app's [EventTracker].
 */
class Analytics(private val tracker: EventTracker) {

    fun start() {
        tracker.logEvent("sCalsavoCodeStart")
    }

    fun finish(success: Boolean) {
        tracker.logEventWithParam("sCalsavoCodeFinish", "success", success.toString())
    }

    fun trackActivation(success: Boolean) {
        tracker.logEventWithParam("sCalsavoActivation", "success", success.toString())
    }

    fun logScreenView() {
        tracker.logEvent("wCalsavoPremium")
    }

    fun logSubmit() {
        tracker.logEvent("bCalsavoPremiumSubmit")
    }

    fun trackUpgradeTypeSelected(upgradeType: UpgradeType) {
        tracker.logEventWithParam("bCalsavoPrType", "type", upgradeType.documentKey)
    }

    fun trackPersonalInfoApplied(upgradeType: UpgradeType) {
        tracker.logEventWithParam("bCalsavoPrPersonalInfo", "type", upgradeType.documentKey)
    }

    fun trackIncompletePersonalInfo() {
        tracker.logEvent("sCalsavoPrPersonalInfoIncomplete")
    }

    /**
     * photoCode may be any object and is sent as its toString(). All three params go in one
     * EventParams, so they travel as a single event.
     */
    fun trackPhotoChanged(upgradeType: UpgradeType, photoCode: Any, replaced: Boolean) {
        val params = EventParams.create("type", upgradeType.documentKey)
            .withParam("photo", photoCode.toString())
            .withParam("replaced", replaced.toString())
        tracker.logEventWithParams("sCalsavoPrPhoto", params)
    }

    /**
     * trackPhotoCode and trackScreen both send the code under the key "photo" and differ only in
     * the event name.
     */
    fun trackPhotoCode(photoCode: String) {
        tracker.logEventWithParam("wCalsavoPrPhoto", "photo", photoCode)
    }

    fun trackScreen(photoCode: String) {
        tracker.logEventWithParam("wCalsavoPrPhotoPreview", "photo", photoCode)
    }

    /**
     * The rejected code goes under the same "photo" key that the photo screens use.
     */
    fun trackRejectedCode(code: String) {
        tracker.logEventWithParam("sCalsavoPrRejected", "photo", code)
    }

    fun trackRetry() {
        tracker.logEvent("bCalsavoPrRetry")
    }

    fun trackSubmit(upgradeType: UpgradeType) {
        tracker.logEventWithParam("bCalsavoPrSubmit", "type", upgradeType.documentKey)
    }
}
