/*
 * Persists the callsign as a string preference under the "callsign" key, with both accessors
 * suspending on the PreferenceMigrationStore.
 */
package app.callsign

import app.preferences.StringPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore

class CallsignPreferences(
    private val preferencesStore: PreferenceMigrationStore
) {
    suspend fun getCallsign(): String? = run {
        val callsign = preferencesStore.getString(CALLSIGN_KEY, "")
        // A blank stored value counts as no callsign.
        callsign.takeIf { it.isNotBlank() }
    }

    suspend fun setCallsign(callsign: String?) {
        // Null is written as an empty string, which getCallsign then reads back as null, so null
        // round-trips.
        preferencesStore.putString(CALLSIGN_KEY, callsign ?: "")
    }

    class CallsignKey() :
        StringPrefAction("callsign", CALLSIGN_KEY)

    companion object {
        private val CALLSIGN_KEY = PreferenceKey.StringKey("callsign")
    }
}
