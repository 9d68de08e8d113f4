/*
 * Builds PasswordPreferences instances for injection: get() takes a PreferenceMigrationStore from
 * its provider and passes it to newStore, which just calls the constructor.
 */
package app.password

import javax.inject.Provider
import dagger.internal.Factory
import app.preferences.PreferenceMigrationStore

class PasswordPreferencesProvider(
    private val preferencesStoreProvider: Provider<PreferenceMigrationStore>
): Factory<PasswordPreferences> {
    /**
     * Returns a new instance on each call, and every instance uses the same companion key.
     */
    override fun get(): PasswordPreferences {
        return newStore(preferencesStoreProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(
            preferencesStoreProvider: Provider<PreferenceMigrationStore>
        ): PasswordPreferencesProvider {
            return PasswordPreferencesProvider(preferencesStoreProvider)
        }

        fun newStore(
            preferencesStore: PreferenceMigrationStore
        ): PasswordPreferences {
            return PasswordPreferences(preferencesStore)
        }
    }
}
