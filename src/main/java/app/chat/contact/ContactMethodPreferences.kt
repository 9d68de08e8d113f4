/*
 * Persists the contact method as a lowercase string under one string preference key and converts
 * between that string and ListOption in both directions.
 */
package app.chat.contact

import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import java.util.Locale

/**
 * Stores the contact method in the preferences store.
 */
class ContactMethodPreferences(private val preferencesStore: PreferenceMigrationStore) {
    companion object {
        private val KEY = PreferenceKey.StringKey("chat-contact-method")
    }

    private fun parseMethod(value: String): ListOption {
        // Matching ignores case through the default locale, and any unknown text, such as "email",
        // reads as ListOption.Ask, so a stored value never fails to parse.
        return when (value.lowercase(Locale.getDefault())) {
            "disable" -> ListOption.Disable
            "nickname" -> ListOption.Nickname
            "callsign" -> ListOption.Callsign
            "ask" -> ListOption.Ask
            else -> ListOption.Ask
        }
    }

    private fun formatMethod(method: ListOption): String {
        // The when has no else branch, so it covers all four ListOption cases, and a new case
        // needs a string here and a matching branch in parseMethod.
        return when (method) {
            is ListOption.Disable -> "disable"
            is ListOption.Nickname -> "nickname"
            is ListOption.Callsign -> "callsign"
            is ListOption.Ask -> "ask"
        }
    }

    suspend fun getContactMethod(): ListOption {
        // "ask" is the default, so a missing key reads as ListOption.Ask.
        val value = preferencesStore.getString(KEY, "ask")
        return parseMethod(value)
    }

    suspend fun setContactMethod(method: ListOption) {
        preferencesStore.putString(KEY, formatMethod(method))
    }
}
