/*
 * Persists the SIP account as a JSON string in preferences under "voip_account", creating a new
 * Gson instance on each call.
 */
package voip.account

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class AccountRepository(private val preferencesStore: PreferenceMigrationStore) {

    suspend fun loadAccount(): SipData? {
        // With nothing stored, the empty default makes Gson return null. Malformed JSON throws
        // inside runCatching and also yields null.
        val json = preferencesStore.getString(ACCOUNT_KEY, "")
        val gson = Gson()
        return runCatching {
            gson.fromJson<SipData>(json, object : TypeToken<SipData>() {}.type)
        }.getOrNull()
    }

    suspend fun saveAccount(account: SipData?) {
        val gson = Gson()
        // A null account is written as the JSON text null, which loads back as null.
        val json = runCatching { gson.toJson(account) }.getOrNull() ?: ""
        preferencesStore.putString(ACCOUNT_KEY, json)
    }

    companion object {
        private val ACCOUNT_KEY = PreferenceKey.StringKey("voip_account")
    }
}
