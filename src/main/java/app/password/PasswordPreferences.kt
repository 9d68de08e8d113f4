/*
 * Reads and writes the password under one private StringKey in PreferenceMigrationStore, and
 * PasswordProperty wraps that same key as a StringPrefAction.
 */
package app.password

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction

/**
 * Persists the password in the preferences store; a blank stored value reads as null.
 */
class PasswordPreferences(
    private val preferencesStore: PreferenceMigrationStore,
) {
    suspend fun writePassword(password: String?) {
        // A null password is stored as an empty string, which readPassword maps back to null.
        preferencesStore.putString(PASSWORD_KEY, password ?: "")
    }

    suspend fun readPassword(): String? {
         val password = preferencesStore.getString(PASSWORD_KEY, "")
         // Values made only of whitespace also read as null.
         return password.ifBlank { null }
    }

    class PasswordProperty() : StringPrefAction(
        "password",
        PASSWORD_KEY,
    )

    companion object {
        private val PASSWORD_KEY = PreferenceKey.StringKey("password")
    }
}
