/*
 * Migrates one legacy float: write reads fromKey, using value as the fallback if it is absent, and
 * stores the result under the float key built from toKey; exists and remove act only on the old
 * key.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

abstract class FloatPrefAction(
    private val fromKey: String,
    private val toKey: PreferenceKey.FloatKey,
    private val value: Float,
) : PreferenceHandler {
    override suspend fun write(
        preferences: SharedPreferencesStorage,
        editor: MutablePreferences,
    ) {
        editor[toKey.toFloatPreferencesKey()] = preferences.getFloat(fromKey, value)
    }

    override suspend fun exists(preferences: SharedPreferencesStorage): Boolean {
        return preferences.contains(fromKey)
    }

    override suspend fun remove(preferences: SharedPreferencesStorage) {
        preferences.remove(fromKey)
    }
}
