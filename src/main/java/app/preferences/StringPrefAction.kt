/*
 * Migrates one legacy string; unlike the other actions it takes no default, so write stores
 * whatever getString returns, which is an empty string when the old key holds no value.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

abstract class StringPrefAction(
    private val fromKey: String,
    private val toKey: PreferenceKey.StringKey,
) : PreferenceHandler {
    override suspend fun write(
        preferences: SharedPreferencesStorage,
        editor: MutablePreferences,
    ) {
        editor[toKey.toStringPreferencesKey()] = preferences.getString(fromKey)
    }

    override suspend fun exists(preferences: SharedPreferencesStorage): Boolean {
        return preferences.contains(fromKey)
    }

    override suspend fun remove(preferences: SharedPreferencesStorage) {
        preferences.remove(fromKey)
    }
}
