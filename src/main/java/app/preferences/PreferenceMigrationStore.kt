/*
 * Supplies a preferences data store named "preferences" and moves legacy shared-preference values
 * into it when it is opened. shouldMigrate asks every handler whether its old key exists. migrate
 * then copies and removes each present one inside one editable copy of the current data.
 * createDataStore hands this store to the base class.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class PreferenceMigrationStore(
    private val context: Context,
    private val sharedPreferences: SharedPreferencesStorage,
    private val migrations: Set<PreferenceHandler>,
) : PreferenceStore(context) {

    internal val Context.store: DataStore<Preferences> by preferencesDataStore(
        name = "preferences",
        produceMigrations = {
            listOf(
                object : DataMigration<Preferences> {
                    // Nothing to do here, since each handler already removes its legacy key during
                    // migrate.
                    override suspend fun cleanUp() {
                    }

                    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                        // Returns false for an empty set or once no legacy keys remain, so later
                        // opens skip migrate.
                        return migrations.any { it.exists(sharedPreferences) }
                    }

                    // Copies each legacy value into the data store, then drops it from shared preferences
                    override suspend fun migrate(currentData: Preferences): Preferences {
                        return currentData.toMutablePreferences().apply {
                            migrations.forEach {
                                if (it.exists(sharedPreferences)) {
                                    it.write(sharedPreferences, this)
                                    it.remove(sharedPreferences)
                                }
                            }
                        }.toPreferences()
                    }
                },
            )
        },
    )

    override fun createDataStore(context: Context): DataStore<Preferences> = context.store
}
