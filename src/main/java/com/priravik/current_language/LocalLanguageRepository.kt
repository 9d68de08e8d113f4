/*
 * Persists the current language as a JSON string in the preference store and reads it back with
 * fallbacks. A Language is copied into a private Gson-annotated record before serialization and
 * rebuilt from it after parsing. A nested migration action moves the stored value from an older
 * key to the current one.
 */
package com.priravik.current_language

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import device.DeviceInfo
import app.model.Language
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.StringPrefAction

class LocalLanguageRepository(
    private val preferencesStore: PreferenceMigrationStore,
) {
    suspend fun loadLanguage(): Language? {
        // A missing key reads as an empty string. Gson returns null for empty input, so the load
        // falls through to the device locale.
        val json = preferencesStore.getString(languageKey, "")
        val gson = Gson()
        // Malformed JSON throws inside runCatching and becomes null, so a bad value never fails
        // the load.
        val dpo = runCatching {
            gson.fromJson<LanguageDPO>(json, object : TypeToken<LanguageDPO>() {}.type)
        }.getOrNull()

        // Stored language first, then the device locale, then the default language
        val defaultLanguage = DeviceInfo.getLocale()?.let { Language.fromLocale(it) }
        if (dpo != null) {
            return dpo.toLanguage()
        }
        if (defaultLanguage != null) {
            return defaultLanguage
        }
        return Language.DEFAULT
    }

    /**
     * Null is saved as an empty string, which loadLanguage treats as nothing stored.
     */
    suspend fun saveLanguage(value: Language?) {
        if (value == null) {
            preferencesStore.putString(languageKey, "")
            return
        }
        val dpo = LanguageDPO.fromLanguage(value)
        val gson = Gson()
        // If serialization fails, an empty string is written, and the next load then falls back as
        // if nothing had been saved.
        val json = runCatching { gson.toJson(dpo) }.getOrDefault("")
        preferencesStore.putString(languageKey, json)
    }

    private data class LanguageDPO(
        @SerializedName("Name")
        private val name: String,
        @SerializedName("LanguageCode")
        private val languageCode: String,
        @SerializedName("CountryCode")
        private var countryCode: String,
        @SerializedName("ServerCode")
        private val serverCode: String
    ) {
        companion object {
            fun fromLanguage(language: Language) : LanguageDPO {
                return LanguageDPO(
                    language.name,
                    language.code,
                    language.country,
                    language.serverCode
                )
            }
        }
        fun toLanguage(): Language {
            return Language(name, languageCode, countryCode, serverCode)
        }
    }

    // Moves the value stored under the old key to the current key
    class LanguageMigration : StringPrefAction("current_language", languageKey)

    companion object {
        /**
         * The same key is used by load, by save and as the migration target.
         */
        private val languageKey = PreferenceKey.StringKey("current-language")
    }
}
