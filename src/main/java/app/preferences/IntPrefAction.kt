/*
 * Migrates one legacy int: write reads fromKey with value as the default and puts the result under
 * toKey's int data store key, while exists and remove touch only the legacy entry.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

abstract class IntPrefAction(
    private val fromKey: String,
    private val toKey: PreferenceKey.IntKey,
    private val value: Int,
) : PreferenceHandler {
    override suspend fun write(
        preferences: SharedPreferencesStorage,
        editor: MutablePreferences,
    ) {
        editor[toKey.toIntPreferencesKey()] = preferences.getInt(fromKey, value)
    }

    override suspend fun exists(preferences: SharedPreferencesStorage): Boolean {
        return preferences.contains(fromKey)
    }

    override suspend fun remove(preferences: SharedPreferencesStorage) {
        preferences.remove(fromKey)
    }
}
