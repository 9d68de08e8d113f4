/*
 * Logs ringtone, sound, vibration and volume settings actions through EventTracker. Several
 * methods take an enabled flag that selects between two event names, the second ending in "Ring",
 * so one method reports two separate events.
 */
package app.settings

import analytics.EventTracker

internal class RingtoneSettings(
    private val api: EventTracker,
) {

    fun openRingtoneOk() {
        api.logEvent("bRingtonOk")
    }

    fun openRingtone() {
        api.logEvent("bRington")
    }

    fun setRingtone(id: String) {
        api.logEventWithParam("cRingtonChange", "id", id)
    }

    fun setSoundName(name: String) {
        api.logEventWithParam("bSoundSt", "name", name)
    }

    fun openResetRingtoneOk() {
        api.logEvent("bResetRingtonOk")
    }

    fun openResetRington() {
        api.logEvent("bResetRington")
    }

    fun openRingtoneConfig() {
        api.logEvent("pRington")
    }

    fun openAudioExit(enabled: Boolean) {
        // Example: openAudioExit(true) logs "bAudioExit" and openAudioExit(false) logs
        // "bAudioExitRing"; no parameter is attached.
        api.logEvent(if (enabled) "bAudioExit" else "bAudioExitRing")
    }

    fun setAudioExit(enabled: Boolean, id: String) {
        api.logEventWithParam(
            if (enabled) "cAudioExit" else "cAudioExitRing",
            "id",
            id
        )
    }

    fun setVibration(enabled: Boolean) {
        api.logEventWithParam("cVibration", "st", StateValue.fromBoolean(enabled))
    }

    fun setResponseWithVoice(enabled: Boolean) {
        api.logEventWithParam("cResponseWithVoice", "st", StateValue.fromBoolean(enabled))
    }

    /**
     * Here enabled chooses the event name, not a state. The volume goes out as decimal text under
     * "vol", so setVolume(false, 7) logs "cVolumeRing" with vol = "7".
     */
    fun setVolume(enabled: Boolean, volume: Int) {
        api.logEventWithParam(
            if (enabled) "cVolume" else "cVolumeRing",
            "vol",
            volume.toString()
        )
    }

    fun openVolume(enabled: Boolean) {
        api.logEvent(if (enabled) "bVolume" else "bVolumeRing")
    }
}
