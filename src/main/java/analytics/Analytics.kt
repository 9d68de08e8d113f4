package analytics

import calsavo.entity.CalsavoUpgradeTypeEntity.UpgradeType
import javax.inject.Inject

/**
 * The events the screens and controllers send by name: each call builds one event with its params
 * and hands it to the tracker (AnalyticsTracker in the app, which reaches every provider).
 * Flags are sent as "1"/"0"; codes and ids as their text.
 */
class Analytics @Inject constructor(private val tracker: EventTracker) {

    fun send(name: String, params: EventParams) {
        tracker.logEventWithParams(name, params)
    }

    fun sendEvent(name: String, paramName: String, value: String?) {
        tracker.logEventWithParam(name, paramName, value)
    }

    /** A push shown as a notification: its display settings and ids. */
    fun trackPushNotification(
        hasCustomImage: Boolean,
        notifyMode: Int?,
        showType: Int?,
        ttl: Int?,
        serverMessageId: String?,
        type: String?
    ) {
        send(
            "sNotificationShow",
            EventParams()
                .withParam("image", flag(hasCustomImage))
                .withParam("notify_mode", notifyMode)
                .withParam("show_type", showType)
                .withParam("ttl", ttl)
                .withParam("id", serverMessageId)
                .withParam("code", type)
        )
    }

    // The wallet's activation and premium upgrade.

    fun trackActivation(success: Boolean) = sendEvent("bCalsavoActivate", "result", flag(success))

    fun logScreenView() {
        tracker.logEvent("wCalsavoPrem")
    }

    fun logSubmit() {
        tracker.logEvent("bCalsavoPremSubmit")
    }

    fun trackPhotoCode(photoCode: Any) = sendEvent("wCalsavoPhoto", "code", photoCode.toString())

    fun trackScreen(photoCode: Any) = sendEvent("wCalsavoPhotoPreview", "code", photoCode.toString())

    fun trackRejectedCode(code: String) = sendEvent("sCalsavoPhotoRejected", "code", code)

    fun trackIncompletePersonalInfo() {
        tracker.logEvent("sCalsavoInfoIncomplete")
    }

    fun trackPersonalInfoApplied(upgradeType: UpgradeType) =
        sendEvent("bCalsavoInfoApply", "type_confirm", upgradeType.documentKey)

    fun trackPhotoChanged(upgradeType: UpgradeType, photoCode: Any, replaced: Boolean) = send(
        "bCalsavoPhoto",
        EventParams()
            .withParam("type_confirm", upgradeType.documentKey)
            .withParam("code", photoCode)
            .withParam("replaced", flag(replaced))
    )

    fun trackRetry() {
        tracker.logEvent("bCalsavoPrRetry")
    }

    /** The same event as the upgrade confirmation (CalsavoUpgradeAnalytics). */
    fun trackSubmit(upgradeType: UpgradeType) =
        sendEvent("bCalsavoPrSSent", "type_confirm", upgradeType.documentKey)

    private fun flag(value: Boolean) = if (value) "1" else "0"
}
