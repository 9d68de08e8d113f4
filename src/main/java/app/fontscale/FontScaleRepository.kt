/*
 * Keeps the chosen font size as its name string under one preference key and reads it back through
 * FontScale.fromName. A nested handler migrates an older float entry by converting it to a size
 * and giving that size's name to the editor.
 */
package app.fontscale

import app.preferences.PreferenceHandler
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.preferences.toStringPreferencesKey
import z0.c_2

class FontScaleRepository(
    private val preferencesStore: PreferenceMigrationStore,
) {
    companion object {
        private val FONT_SCALE_KEY = PreferenceKey.StringKey("font_scale")
    }

    suspend fun getFontScale(): FontScale? {
        val fontScaleName = preferencesStore.getString(FONT_SCALE_KEY, "")
        return FontScale.fromName(fontScaleName)
    }

    /**
     * Null is saved as "", which getFontScale reads back as null, the same as a missing entry.
     */
    suspend fun setFontScale(fontScale: FontScale?) {
        preferencesStore.putString(FONT_SCALE_KEY, fontScale?.toString() ?: "")
    }

    class FontScaleMigration : PreferenceHandler {

        companion object {}

        override suspend fun migrate(storage: SharedPreferencesStorage, editor: c_2) {
            val oldFontScale = storage.getFloat("font_scale_3", FontScale.regular().scale)
            // A float with no exact match, such as 1.1, writes nothing, and a missing entry
            // defaults to 1.0, which is Regular.
            val fontScale = FontScale.fromScale(oldFontScale) ?: return
            editor.i(FONT_SCALE_KEY.toStringPreferencesKey(), fontScale.toString())
        }

        override suspend fun shouldMigrate(storage: SharedPreferencesStorage): Boolean {
            return storage.contains("font_scale_3")
        }

        override suspend fun rollback(storage: SharedPreferencesStorage) {
            storage.remove("font_scale_3")
        }
    }
}
