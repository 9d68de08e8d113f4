/*
 * Supplies LocalLoginCodeStore through the javax.inject Provider interface. On each get it pulls a
 * preference store from the wrapped provider and builds a new store around it. The static create
 * and createStore helpers let Java callers build the provider, or a store directly.
 */
package app.logincode

import javax.inject.Provider
import app.preferences.PreferenceMigrationStore

class LocalStoreProvider(
    private val preferencesStore: javax.inject.Provider<PreferenceMigrationStore>
) : Provider<LocalLoginCodeStore> {

    override fun get(): LocalLoginCodeStore {
        return createStore(
            preferencesStore = preferencesStore.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            preferencesStore: javax.inject.Provider<PreferenceMigrationStore>
        ): LocalStoreProvider {
            return LocalStoreProvider(
                preferencesStore = preferencesStore
            )
        }

        @JvmStatic
        fun createStore(
            preferencesStore: PreferenceMigrationStore
        ): LocalLoginCodeStore {
            return LocalLoginCodeStore(
                preferencesStore = preferencesStore
            )
        }
    }
}
