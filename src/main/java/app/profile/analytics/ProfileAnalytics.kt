/*
 * Sends profile-screen analytics events through the injected EventTracker, with one method per
 * event name. The methods hold no state, and each does its work in a single tracker call. Events
 * without data go through logEvent, single-value ones through logEventWithParam, and the rest fill
 * a fresh EventParams and pass it to logEventWithParams. Booleans are sent as the strings "1" and
 * "0", and counts as decimal text.
 */
package app.profile.analytics

import analytics.EventParams
import analytics.EventTracker

class ProfileAnalytics(private val api: EventTracker) {
    /**
     * This logs the same event name as trackPhoneOpen, so the two differ only by whether the "st"
     * parameter is present.
     */
    fun trackPhoneState(flag: Boolean) {
        val params = EventParams()
        params.put("st", if (flag) "1" else "0")
        api.logEventWithParams("bProfilePhone", params)
    }

    fun trackBankSaved(flag: Boolean) {
        val params = EventParams()
        params.put("st", if (flag) "1" else "0")
        api.logEventWithParams("cProfileBankSave", params)
    }

    fun trackBankOpen() {
        api.logEvent("cProfileBank")
    }

    fun trackCarOpen() {
        api.logEvent("bProfileCar")
    }

    fun trackEmailState(flag: Boolean) {
        val params = EventParams()
        params.put("st", if (flag) "1" else "0")
        api.logEventWithParams("bProfileEmail", params)
    }

    fun trackEmailFailed(flag: Boolean) {
        val params = EventParams()
        params.put("st", if (flag) "1" else "0")
        api.logEventWithParams("sProfileEmailFail", params)
    }

    fun trackEmailSaved(flag: Boolean) {
        val params = EventParams()
        params.put("st", if (flag) "1" else "0")
        api.logEventWithParams("sProfileEmailSave", params)
    }

    fun trackSelfOpen() {
        api.logEvent("bProfileSelf")
    }

    fun trackLoginOpen() {
        api.logEvent("bLogin")
    }

    fun trackLoginConfirmed() {
        api.logEvent("bLoginOk")
    }

    fun trackPhoneOpen() {
        api.logEvent("bProfilePhone")
    }

    fun trackPhoneCodeOpen() {
        api.logEvent("cProfilePhoneCode")
    }

    fun trackPhoneFailed() {
        api.logEvent("cProfilePhoneFail")
    }

    fun trackPhoneSaved() {
        api.logEvent("cProfilePhoneSave")
    }

    fun trackPhotoState(flag: Boolean) {
        // This uses the single-parameter call instead of EventParams, but the result is still one
        // "st" pair: flag = false sends "st" = "0".
        api.logEventWithParam(
            "bProfilePhoto", "st", if (flag) "1" else "0"
        )
    }

    fun trackPhotoChanged(flag: Boolean, byPhoto: Boolean) {
        val params = EventParams()
        params.put("st", if (flag) "1" else "0")
        // byPhoto picks the "type" value, so trackPhotoChanged(true, false) sends st = "1" and
        // type = "btn".
        params.put("type", if (byPhoto) "photo" else "btn")
        api.logEventWithParams("bProfilePhotoChge", params)
    }

    fun trackPhotoControl(code: String, count: Int) {
        val params = EventParams()
        // code is passed through unchanged, and count is sent as its decimal text, so 3 becomes
        // "3".
        params.put("type", code)
        params.put("cnt", count.toString())
        api.logEventWithParams("bProfilePhotoctrl", params)
    }

    fun trackClientPromoOpen() {
        api.logEvent("bLinkPromoClient")
    }

    fun trackDriverPromoOpen() {
        api.logEvent("bLinkPromoDriver")
    }

    fun trackRatingOpen() {
        api.logEvent("bProfileRating")
    }

    fun trackRatingDetailsOpen() {
        api.logEvent("bRatingDetails")
    }

    fun trackPhoneSaveConfirmed() {
        api.logEvent("bProfilePhoneSave")
    }

    fun trackProfileOpen() {
        api.logEvent("pProfile")
    }

    fun trackPhoneCodeWaitOpen() {
        api.logEvent("wProfilePhoneCode")
    }
}
