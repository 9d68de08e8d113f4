package app.password

import Ti.a_2
import gh.d_2
import app.preferences.PreferenceMigrationStore

class PasswordPreferencesProvider(
    private val preferencesStoreProvider: a_2<PreferenceMigrationStore>
): d_2<PasswordPreferences> {
    override fun get(): PasswordPreferences {
        // Each call wraps whatever store get() returns; the result holds no other state.
        return newStore(preferencesStoreProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(
            preferencesStoreProvider: a_2<PreferenceMigrationStore>
        ): PasswordPreferencesProvider {
            return PasswordPreferencesProvider(preferencesStoreProvider)
        }

        /**
         * Direct construction path, with no injected parameter involved.
         */
        fun newStore(
            preferencesStore: PreferenceMigrationStore
        ): PasswordPreferences {
            return PasswordPreferences(preferencesStore)
        }
    }
}
