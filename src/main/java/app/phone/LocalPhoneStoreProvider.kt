package app.phone

import app.preferences.PreferenceMigrationStore

class LocalPhoneStoreProvider(
    private val preferencesStore: Ti.a_2<PreferenceMigrationStore>,
) : gh.d_2<LocalPhoneStore> {
    /**
     * Returns a new store on each call, resolving the preferences provider at that point.
     */
    override fun get(): LocalPhoneStore = Factory.createLocalStore(
        preferencesStore = preferencesStore.get(),
    )

    companion object Factory {
        // @JvmStatic exposes create() to Java without the Factory qualifier.
        @JvmStatic
        fun create(
            preferencesStore: Ti.a_2<PreferenceMigrationStore>,
        ) = LocalPhoneStoreProvider(
            preferencesStore = preferencesStore,
        )

        fun createLocalStore(
            preferencesStore: PreferenceMigrationStore,
        ): LocalPhoneStore = LocalPhoneStore(
            preferencesStore = preferencesStore,
        )
    }
}
