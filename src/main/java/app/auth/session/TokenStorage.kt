/*
 * Reads and writes a single token string in the preference store under one key.
 */
package app.auth.session

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction

class TokenStorage(private val preferencesStore: PreferenceMigrationStore) {

    // A blank stored value means that no token is saved.
    suspend fun getToken(): String? {
        return preferencesStore.getString(tokenMaskKey, "")
                .takeUnless { it.isBlank() }
    }

    suspend fun saveToken(token: String?) {
        // Null is saved as an empty string, which getToken then reports as null.
        preferencesStore.putString(tokenMaskKey, token ?: "")
    }

    /**
     * Ties the name "token" to the same key that getToken and saveToken use.
     */
    class TokenPreference : StringPrefAction("token", tokenMaskKey)

    companion object {
        private val tokenMaskKey = PreferenceKey.StringKey("token-mask")
    }
}
