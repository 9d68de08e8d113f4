/*
 * Keeps the user id as a string preference under one key; null is stored as an empty string and
 * read back as null.
 */
package app.userid

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction

class LocalUserIdRepository(private val preferencesStore: PreferenceMigrationStore) {
    suspend fun loadUserId(): String? {
        val currentValue = preferencesStore.getString(USER_ID_KEY, "")
        // Blank or whitespace-only stored values also come back as null.
        return currentValue.takeIf { it.isNotBlank() }
    }

    suspend fun saveUserId(userId: String?) {
        // Clears the id by writing an empty string, which loadUserId then reports as absent.
        preferencesStore.putString(USER_ID_KEY, userId.orEmpty())
    }

    class UserIdPreferenceKey : StringPrefAction("user_id", USER_ID_KEY)

    companion object {
        private val USER_ID_KEY = PreferenceKey.StringKey("user-id")
    }
}
