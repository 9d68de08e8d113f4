/*
 * Moves one legacy boolean out of shared preferences into the data store: exists checks the old
 * key, write copies its value under the new typed key, and remove deletes the old entry.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

abstract class BooleanPrefAction(
    private val fromKey: String,
    private val toKey: PreferenceKey.BooleanKey,
    private val value: Boolean,
) : PreferenceHandler {
    override suspend fun write(
        preferences: SharedPreferencesStorage,
        editor: MutablePreferences,
    ) {
        editor[toKey.toBooleanPreferencesKey()] = preferences.getBoolean(fromKey, value)
    }

    override suspend fun exists(preferences: SharedPreferencesStorage): Boolean {
        return preferences.contains(fromKey)
    }

    override suspend fun remove(preferences: SharedPreferencesStorage) {
        preferences.remove(fromKey)
    }
}
