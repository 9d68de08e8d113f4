/*
 * Keeps the phone number in a string preference named "phone", where a blank value means no number
 * is stored.
 */
package app.phone

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction

/**
 * Store to hold the phone in the preferences.
 */
class LocalPhoneStore(
    private val preferencesStore: PreferenceMigrationStore,
) {
    suspend fun getPhone(): String? = preferencesStore.getString(PHONE_KEY, "")
        .ifBlank { null }

    /**
     * Null is written as an empty string, so getPhone reads it back as null.
     */
    suspend fun savePhone(phone: String?) {
        preferencesStore.putString(PHONE_KEY, phone.orEmpty())
    }

    class PhoneKey : StringPrefAction(
        PHONE_KEY_NAME,
        PHONE_KEY,
    )

    internal companion object {
        private const val PHONE_KEY_NAME = "phone"

        private val PHONE_KEY = PreferenceKey.StringKey(PHONE_KEY_NAME)
    }
}
