/*
 * Supplies LocalPhoneStore for injection: get resolves the preference store from its Provider on
 * each call and passes it to createLocalStore, so every get builds a new store.
 */
package app.phone

import app.preferences.PreferenceMigrationStore
import javax.inject.Provider

class LocalPhoneStoreProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>,
) : dagger.internal.Factory<LocalPhoneStore> {
    override fun get(): LocalPhoneStore = Factory.createLocalStore(
        preferencesStore = preferencesStore.get(),
    )

    companion object Factory {
        @JvmStatic
        fun create(
            preferencesStore: Provider<PreferenceMigrationStore>,
        ) = LocalPhoneStoreProvider(
            preferencesStore = preferencesStore,
        )

        // Can also be called directly when a PreferenceMigrationStore is already at hand.
        fun createLocalStore(
            preferencesStore: PreferenceMigrationStore,
        ): LocalPhoneStore = LocalPhoneStore(
            preferencesStore = preferencesStore,
        )
    }
}
