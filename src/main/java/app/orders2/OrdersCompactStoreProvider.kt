/*
 * Factory that builds an OrdersCompactStore around the PreferenceMigrationStore its Provider
 * returns; create() builds the factory, and the static get() builds the store directly.
 */
package app.orders2

import javax.inject.Provider
import app.preferences.PreferenceMigrationStore
import dagger.internal.Factory

/**
 * Provides a [OrdersCompactStore] instance
 */
internal class OrdersCompactStoreProvider(
    private val preferencesStore: Provider<PreferenceMigrationStore>
) : Factory<OrdersCompactStore> {
    /**
     * The preferences store is resolved per call rather than held.
     */
    override fun get(): OrdersCompactStore = Companion.get(preferencesStore.get())

    companion object {
        /**
         * Needed for the Factory pattern
         */
        @JvmStatic
        fun create(preferencesStore: Provider<PreferenceMigrationStore>) =
            OrdersCompactStoreProvider(preferencesStore)

        fun get(preferencesStore: PreferenceMigrationStore) =
            OrdersCompactStore(preferencesStore)
    }
}
