package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import z0.c_2

/**
 * One legacy shared-preferences entry that [PreferenceMigrationStore] moves into the data store:
 * it checks that the entry exists, writes it into the new store, then removes it. Handlers name
 * each of the three steps in their own way; a handler overrides one name of each step and the
 * others hand on to it. The editor comes as the data store's MutablePreferences or wrapped in c_2.
 */
interface PreferenceHandler {
    suspend fun exists(storage: SharedPreferencesStorage): Boolean = shouldMigrate(storage)
    suspend fun shouldMigrate(storage: SharedPreferencesStorage): Boolean = needsMigration(storage)
    suspend fun needsMigration(storage: SharedPreferencesStorage): Boolean = isMigrated(storage)
    suspend fun isMigrated(storage: SharedPreferencesStorage): Boolean = readCityId(storage)
    suspend fun readCityId(storage: SharedPreferencesStorage): Boolean = exists(storage)

    suspend fun write(storage: SharedPreferencesStorage, editor: MutablePreferences): Unit = migrate(storage, editor)
    suspend fun migrate(storage: SharedPreferencesStorage, editor: MutablePreferences): Unit = migrate(storage, c_2(editor))
    suspend fun migrate(storage: SharedPreferencesStorage, editor: c_2): Unit = writeCityId(storage, editor)
    suspend fun writeCityId(storage: SharedPreferencesStorage, editor: c_2): Unit = write(storage, editor.preferences)

    suspend fun remove(storage: SharedPreferencesStorage): Unit = cleanUp(storage)
    suspend fun cleanUp(storage: SharedPreferencesStorage): Unit = cleanup(storage)
    suspend fun cleanup(storage: SharedPreferencesStorage): Unit = rollback(storage)
    suspend fun rollback(storage: SharedPreferencesStorage): Unit = deleteCityId(storage)
    suspend fun deleteCityId(storage: SharedPreferencesStorage): Unit = remove(storage)
}
