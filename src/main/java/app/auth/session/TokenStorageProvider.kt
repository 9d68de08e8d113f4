/*
 * Dagger factory that makes a new TokenStorage on each get() call, passing it the preference store
 * from the injected provider.
 */
package app.auth.session

import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory
import javax.inject.Provider

class TokenStorageProvider(
        private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<TokenStorage> {

    override fun get(): TokenStorage {
        // The store is requested from its provider on every call, then passed to
        // createTokenStorage.
        return Companion.createTokenStorage(preferencesStore = preferencesStore.get())
    }

    companion object {
        /**
         * create only wraps the provider; no store is requested until get() runs.
         */
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>): TokenStorageProvider {
            return TokenStorageProvider(preferencesStore)
        }

        fun createTokenStorage(preferencesStore: PreferenceMigrationStore): TokenStorage {
            return TokenStorage(preferencesStore = preferencesStore)
        }
    }
}
