/*
 * Persists the login code as a string preference under one fixed key. A stored blank value reads
 * back as null, and writing null stores an empty string, so a cleared code and a blank code read
 * the same.
 */
package app.logincode

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction

class LocalLoginCodeStore(
    private val preferencesStore: PreferenceMigrationStore
) {

    /**
     * Pairs the preference name "login_code" as fromKey with the store's current key as toKey, for
     * the preference store's string action.
     */
    class LoginCodeKey : StringPrefAction(
        fromKey = "login_code",
        toKey = getLoginCodeKey()
    )

    suspend fun read(): String? {
        return preferencesStore.getString(
            key = getLoginCodeKey(),
            default = ""
        ).takeIf(String::isNotBlank)
    }

    suspend fun write(value: String?) {
        preferencesStore.putString(
            key = getLoginCodeKey(),
            value = value.orEmpty()
        )
    }

    companion object {

        private val LOGIN_CODE_KEY = PreferenceKey.StringKey(
            name = "login-code"
        )

        private fun getLoginCodeKey(): PreferenceKey.StringKey {
            return LOGIN_CODE_KEY
        }
    }
}
