/*
 * Records chat-settings screen actions as analytics events through EventTracker. Taps log a bare
 * event name, and each toggle logs its own event with the new state under "st", converted by
 * StateValue.fromBoolean.
 */
package app.settings

import analytics.EventTracker

internal class ChatSettings(
    private val api: EventTracker,
) {
    fun openChatting() {
        api.logEvent("bChatting")
    }

    fun setAlarm(enabled: Boolean) {
        // Every toggle in this class uses the same "st" parameter name, so the events are told
        // apart only by their names.
        api.logEventWithParam("cAlarm", "st", StateValue.fromBoolean(enabled))
    }

    fun setButtonAction(enabled: Boolean) {
        api.logEventWithParam("cButtonAction", "st", StateValue.fromBoolean(enabled))
    }

    fun setIlluminat(enabled: Boolean) {
        api.logEventWithParam("cIlluminat", "st", StateValue.fromBoolean(enabled))
    }

    fun setSip(enabled: Boolean) {
        api.logEventWithParam("cSip", "st", StateValue.fromBoolean(enabled))
    }

    fun setButtonDay(enabled: Boolean) {
        api.logEventWithParam("cButtonDa", "st", StateValue.fromBoolean(enabled))
    }

    fun openSystemPermissions() {
        api.logEvent("bSystemPermissions")
    }

    fun openChatAddress() {
        api.logEvent("bChatAddress")
    }

    fun setConfirmOrderDriving(enabled: Boolean) {
        api.logEventWithParam("cConfirmOrderDriving", "st", StateValue.fromBoolean(enabled))
    }
}
