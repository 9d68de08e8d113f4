/*
 * Resolves and persists a notification sound for each StrategyCatalog variant. soundKeyFor picks
 * the preference key, getSoundUri reads it through PreferenceMigrationStore and falls back to a
 * bundled resource URI from toResourceUri when nothing is stored, and saveSoundUri writes back
 * under the same key. The companion's keys are shared by both paths and by the nested
 * StringPrefAction classes, so each action handles the very value getSoundUri reads.
 */
package app.media

import android.net.Uri
import app.alerts.StringIds
import app.config.AppConfig
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction

// Notification sound URIs, stored per sound type.
class NotificationSounds(
    private val configurationApk: AppConfig,
    private val preferencesStore: PreferenceMigrationStore,
) {
    suspend fun getSoundUri(strategy: StrategyCatalog): Uri {
        val key = soundKeyFor(strategy)
        // An empty string means no choice is saved: it is both the read default and what
        // saveSoundUri writes for a null URI.
        val saved = preferencesStore.getString(key, "")
        // Any non-empty stored text is parsed as is, without checking that it still points to a
        // playable sound.
        return if (saved.isNotEmpty()) Uri.parse(saved) else toResourceUri(strategy)
    }

    suspend fun saveSoundUri(strategy: StrategyCatalog, uri: Uri?) {
        // A null uri is written as an empty string, so saving null makes the next getSoundUri
        // return the bundled default again.
        preferencesStore.putString(soundKeyFor(strategy), uri?.toString().orEmpty())
    }

    /**
     * The when has no else branch, so each of the nine variants needs its own key; a new variant
     * will not compile here until it is given one.
     */
    private fun soundKeyFor(strategy: StrategyCatalog) = when (strategy) {
        is StrategyCatalog.BatchStrategy -> messageSound
        is StrategyCatalog.DefaultStrategy -> alarmSound
        is StrategyCatalog.LazyStrategy -> statusChangedSound
        is StrategyCatalog.BufferedStrategy -> orderOfferedSound
        is StrategyCatalog.FallbackStrategy -> orderAssignedSound
        is StrategyCatalog.ThrottledStrategy -> orderNotAcceptedSound
        is StrategyCatalog.CachedStrategy -> driverLateSound
        is StrategyCatalog.RetryStrategy -> clientLateSound
        is StrategyCatalog.StreamStrategy -> orderNewSound
    }

    // Bundled default sound, addressed as an android.resource URI of the app package.
    private fun toResourceUri(strategy: StrategyCatalog): Uri {
        val name = when (strategy) {
            is StrategyCatalog.BatchStrategy -> StringIds.stringId3
            is StrategyCatalog.DefaultStrategy -> StringIds.stringId6
            is StrategyCatalog.LazyStrategy -> StringIds.stringId8
            is StrategyCatalog.BufferedStrategy -> StringIds.stringId7
            is StrategyCatalog.FallbackStrategy -> StringIds.stringId5
            is StrategyCatalog.ThrottledStrategy -> StringIds.stringId6
            is StrategyCatalog.CachedStrategy -> StringIds.stringId2
            is StrategyCatalog.RetryStrategy -> StringIds.stringId1
            is StrategyCatalog.StreamStrategy -> StringIds.stringId4
        }
        return Uri.parse("android.resource://${configurationApk.applicationId}/$name")
    }

    /**
     * Uses the same key object as DefaultStrategy in soundKeyFor, so this action reads and writes
     * that strategy's stored sound.
     */
    class AlarmSound : StringPrefAction("sound_alarm", alarmSound)

    companion object {
        /**
         * These key strings are what is persisted, so renaming one leaves values already saved
         * under the old string unread.
         */
        private val messageSound = PreferenceKey.StringKey("sound_message")
        private val alarmSound = PreferenceKey.StringKey("sound_alarm")
        private val statusChangedSound = PreferenceKey.StringKey("sound_status_changed")
        private val orderOfferedSound = PreferenceKey.StringKey("sound_order_offered")
        private val orderAssignedSound = PreferenceKey.StringKey("sound_order_assigned")
        private val orderNotAcceptedSound = PreferenceKey.StringKey("sound_order_not_accepted")
        private val driverLateSound = PreferenceKey.StringKey("sound_driver_late")
        private val clientLateSound = PreferenceKey.StringKey("sound_client_late")
        private val orderNewSound = PreferenceKey.StringKey("sound_order_new")
    }

    class MessageSound : StringPrefAction("sound_message", messageSound)

    /**
     * As with AlarmSound, each action's id string matches the string of the key it wraps.
     */
    class OrderAssignedSound : StringPrefAction("sound_order_assigned", orderAssignedSound)
    class ClientLateSound : StringPrefAction("sound_client_late", clientLateSound)
    class DriverLateSound : StringPrefAction("sound_driver_late", driverLateSound)
    class OrderNewSound : StringPrefAction("sound_order_new", orderNewSound)
    class OrderNotAcceptedSound : StringPrefAction("sound_order_not_accepted", orderNotAcceptedSound)
    class OrderOfferedSound : StringPrefAction("sound_order_offered", orderOfferedSound)
    class StatusChangedSound : StringPrefAction("sound_status_changed", statusChangedSound)
}
