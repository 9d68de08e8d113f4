package app.orders2

import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore

/**
 * Interacts with a persistent store for the orders compact status.
 */
internal class OrdersCompactStore(private val preferencesStore: PreferenceMigrationStore) {
    /**
     * Reads the compaction flag from the preferences store
     */
    suspend fun readCompactFlag() = preferencesStore.getBoolean(COMPACT_KEY, default = false)

    /**
     * Writes the compaction flag to the preferences store
     */
    suspend fun writeCompactFlag(value: Boolean) {
        // CardsCompactPreference uses the same key, so both see this value.
        preferencesStore.putBoolean(COMPACT_KEY, value)
    }

    /**
     * readCompactFlag and CardsCompactPreference both default to false; keep them equal so an
     * unset key reads the same everywhere.
     */
    companion object {
        // Persistent store key
        private val COMPACT_KEY = PreferenceKey.BooleanKey("orders-compact")
    }

    /**
     * Preference action for the compaction status.
     */
    class CardsCompactPreference : BooleanPrefAction(
        "cards_compact",
        COMPACT_KEY,
        value = false
    )
}
