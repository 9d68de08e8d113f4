/*
 * Persists the current country's code and mcc as two preference entries and rebuilds a Country
 * from them, always with an empty name.
 */
package country2

import app.model.Country
import app.preferences.PreferenceKey
import app.preferences.PreferenceStore

class LocalCountryRepository(
    private val preferencesStore: PreferenceStore
) {
    suspend fun readCountry(): Country? {
        val code = preferencesStore.getString(currentCountryCodeKey, "")
        // The mcc falls back to 0 when absent and is used only if a code exists.
        val mcc = preferencesStore.getInt(currentCountryMccKey, 0)
        // An empty stored code means no country has been saved
        return if (code.isEmpty()) null else Country(
            code = code,
            name = "",
            mcc = mcc
        )
    }

    /**
     * Null writes both defaults, so a later readCountry returns null; the name is never stored and
     * is lost on a round trip.
     */
    suspend fun saveCountry(country: Country?) {
        preferencesStore.putString(currentCountryCodeKey, country?.code ?: "")
        preferencesStore.putInt(currentCountryMccKey, country?.mcc ?: 0)
    }

    companion object {
        private val currentCountryCodeKey = PreferenceKey.StringKey("current-country-code")
        private val currentCountryMccKey = PreferenceKey.IntKey("current-country-mcc")
    }
}
