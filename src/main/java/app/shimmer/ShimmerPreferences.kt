/*
 * Persists the shimmer flag in a PreferenceMigrationStore under a single Boolean key. When nothing
 * has been stored, reads return false.
 */
package app.shimmer

import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore

class ShimmerPreferences(
    private val preferencesStore: PreferenceMigrationStore
) {
    /**
     * Pairs the string name with the same key and the same false default that readFlag uses.
     */
    class ShimmerPrefAction : BooleanPrefAction(
        "assigned_order_shimmer",
        ShimmerKey,
        false
    )

    suspend fun readFlag(): Boolean = preferencesStore.getBoolean(ShimmerKey, default = false)

    suspend fun writeFlag(value: Boolean) {
        preferencesStore.putBoolean(ShimmerKey, value)
    }

    companion object {
        private val ShimmerKey: PreferenceKey.BooleanKey = PreferenceKey.BooleanKey("assigned-order-shimmer")
    }
}
