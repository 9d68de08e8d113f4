package app.cache.baseid

import app.preferences.PreferenceHandler
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.preferences.toIntPreferencesKey
import z0.c_2

/**
 * Preferences-backed storage for the base id.
 *
 * - Single key "base-id", stored as Int; -1 means no id is stored
 * - Legacy values are migrated by [CityIdHandler]
 */
class BaseIdLocalRepository(
    private val preferencesStore: PreferenceMigrationStore,
) {

    suspend fun loadBaseId(): BaseId? {
        // -1 is the "no id" marker, so a genuine id of -1 also reads back as null.
        return preferencesStore.getInt(baseIdKey, -1)
            .takeIf { it != -1 }
            ?.let(::BaseId)
    }

    suspend fun saveBaseId(baseId: BaseId?) {
        // Null is written as -1 rather than removing the key, and fake is never stored.
        preferencesStore.putInt(baseIdKey, baseId?.value ?: -1)
    }

    companion object {
        private val baseIdKey = PreferenceKey.IntKey("base-id")
    }

    /**
     * Migrates the legacy string value "cityid" from the old SharedPreferences,
     * converting it to Int and storing it under the base id key.
     * Values that are not numbers are stored as -1.
     */
    class CityIdHandler : PreferenceHandler {
        companion object {}
        override suspend fun writeCityId(
            storage: SharedPreferencesStorage,
            editor: c_2,
        ) {
            // A missing or non-numeric legacy value is written as -1, which loadBaseId reads as
            // null.
            editor.i(baseIdKey.toIntPreferencesKey(), storage.getString("cityid")?.toIntOrNull() ?: -1)
        }

        override suspend fun readCityId(storage: SharedPreferencesStorage): Boolean {
            return storage.contains("cityid")
        }

        override suspend fun deleteCityId(storage: SharedPreferencesStorage) {
            storage.remove("cityid")
        }
    }
}
