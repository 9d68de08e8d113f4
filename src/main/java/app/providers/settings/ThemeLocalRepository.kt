/*
 * Stores the theme in preferences under the "app-theme" key as the text "light" or "dark" and maps
 * that text back to ThemeMode values. A read of any other text, or of a missing value, returns
 * null, and callers choose the fallback. The nested migration copies an older integer menu setting
 * into the same key and also removes the old entry.
 */
package app.providers.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.model.ThemeMode
import app.preferences.PreferenceHandler
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.preferences.PreferenceKey.StringKey
import app.preferences.toStringPreferencesKey

class ThemeLocalRepository(private val preferencesStore: PreferenceMigrationStore) {

    /**
     * Only the exact lowercase strings match, so "Dark" or a leftover value yields null instead of
     * a theme.
     */
    suspend fun getTheme() =
        preferencesStore.getString(key = themeKey, default = "").let { value ->
            when (value) {
                "light" -> ThemeMode.LightTheme.LIGHT
                "dark" -> ThemeMode.DarkTheme.DARK
                else -> null
            }
        }

    /**
     * Any variant in a theme family is saved as its family's string and read back as LIGHT or
     * DARK. A mode outside both families is saved as "light".
     */
    suspend fun setTheme(theme: ThemeMode) =
        preferencesStore.putString(
            key = themeKey,
            value = when (theme) {
                is ThemeMode.LightTheme -> "light"
                is ThemeMode.DarkTheme -> "dark"
                else -> "light"
            },
        )

    // Moves the legacy "Theme" menu id from shared preferences into the "app-theme" key.
    class ThemeMigration : PreferenceHandler {
        override suspend fun migrate(storage: SharedPreferencesStorage, editor: MutablePreferences) {
            // Reads the old setting with -1 as the default, and only values equal to one of the
            // two menu ids write anything.
            val theme = storage.getInt2("Theme", -1)
            // Uses the same key as getTheme and setTheme, so a migrated value reads back exactly
            // like a freshly saved one.
            val key = themeKey.toStringPreferencesKey()
            when (theme) {
                R.id.mode_dark -> editor[key] = "dark"
                R.id.mode_light -> editor[key] = "light"
                else -> {}
            }
        }

        // Migration is requested only while the old "Theme" entry is present in shared
        // preferences.
        override suspend fun shouldMigrate(storage: SharedPreferencesStorage) =
            storage.contains2("Theme")

        // Removes the old integer entry so that the migrated string key is the only remaining
        // record of the theme.
        override suspend fun cleanUp(storage: SharedPreferencesStorage) {
            storage.remove("Theme")
        }
    }

    companion object {
        /**
         * This is the one key shared by reads, writes and migration. Renaming it would leave
         * earlier saved themes unread.
         */
        val themeKey = StringKey("app-theme")
    }
}
