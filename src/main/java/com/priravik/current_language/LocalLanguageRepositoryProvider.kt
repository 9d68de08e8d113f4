/*
 * Dagger factory for LocalLanguageRepository. Its get() takes the preference store from the
 * provider and wraps it in a new repository on every call.
 */
package com.priravik.current_language

import dagger.internal.Factory
import app.preferences.PreferenceMigrationStore
import javax.inject.Provider

class LocalLanguageRepositoryProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>,
) : Factory<LocalLanguageRepository> {

    override fun get(): LocalLanguageRepository {
        return createRepository(preferencesStore.get())
    }

    companion object {

        /**
         * Called by the generated component code; it keeps the provider without resolving it.
         */
        @JvmStatic
        fun create(
            preferencesStore: Provider<PreferenceMigrationStore>,
        ): LocalLanguageRepositoryProvider {
            return LocalLanguageRepositoryProvider(preferencesStore)
        }

        /**
         * Builds the repository from a store that has already been resolved; get() also goes
         * through here.
         */
        fun createRepository(
            preferencesStore: PreferenceMigrationStore,
        ): LocalLanguageRepository {
            return LocalLanguageRepository(preferencesStore)
        }
    }
}
