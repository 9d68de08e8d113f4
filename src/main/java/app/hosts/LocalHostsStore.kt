/*
 * Stores the host list as a JSON string under a single preference key and reads it back through
 * Gson. On load, a parse failure gives null instead of an exception.
 */
package app.hosts

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LocalHostsStore(private val preferencesStore: PreferenceMigrationStore) {

    companion object Companion {
        val HOSTS_KEY = PreferenceKey.StringKey("hosts")
    }

    suspend fun loadStoredHosts(): List<String>? {
        val storedJson = preferencesStore.getString(HOSTS_KEY, "")
        return runCatching {
            Gson().fromJson<List<String>>(
                storedJson,
                object : TypeToken<List<String>>() {}.type
            )
        }.getOrNull()
    }

    suspend fun saveHosts(hosts: List<String>) {
        // If serialization throws, an empty string is stored in place of the JSON.
        preferencesStore.putString(HOSTS_KEY, runCatching {
            Gson().toJson(hosts)
        }.getOrNull().orEmpty())
    }

    /**
     * Declares a string preference action whose source is the pref_hosts key and whose target is
     * HOSTS_KEY.
     */
    class HostsPreferenceKey : StringPrefAction(
        fromKey = "pref_hosts",
        toKey = HOSTS_KEY
    )

}
