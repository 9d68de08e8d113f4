/*
 * Stores each base and group type's item keys as one comma-joined preference string, and migrates
 * older shared-preference entries into that key format. The migration handler shares its key list
 * across calls: shouldMigrate must run first to fill it, then migrate copies the values into the
 * new keys, then cleanUp deletes the old keys.
 */
package app.group

import androidx.datastore.preferences.core.Preferences
import app.cache.baseid.BaseId
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import app.preferences.PreferenceHandler
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.preferences.toStringPreferencesKey

class LocalGroupItemsRepository(private val preferencesStore: PreferenceMigrationStore) {

    private fun parseItems(raw: String): List<OrderGroup.ItemKey> {
        // Splits on commas, trims, and drops blanks, so " a, ,b" gives [a, b] and an empty string
        // gives an empty list.
        return raw.split(",").mapNotNull { it.trim().takeIf(String::isNotEmpty)?.let { key -> OrderGroup.ItemKey(key) } }
    }

    private fun joinItems(items: List<OrderGroup.ItemKey>): String {
        // Round-trips through parseItems only for values with no commas and no surrounding
        // whitespace.
        return items.joinToString(","){ it.value }
    }

    suspend fun fetchItems(baseId: BaseId, groupType: GroupType): List<OrderGroup.ItemKey> {
        val key = keyFor(baseId, groupType)
        // A missing key reads as the default, which parses to an empty list, the same as a saved
        // empty list.
        val raw = preferencesStore.getString(key, "")
        return parseItems(raw)
    }

    suspend fun saveItems(baseId: BaseId, groupType: GroupType, items: List<OrderGroup.ItemKey>) {
        preferencesStore.putString(keyFor(baseId, groupType), joinItems(items))
    }

    companion object {
        /**
         * For example, BaseId value 12 with ZONES gives "12-zones-group-item-keys".
         */
        private fun keyFor(baseId: BaseId, groupType: GroupType) = PreferenceKey.StringKey("${baseId.value}-${groupType.name.lowercase()}-group-item-keys")
    }

    class GroupItemsMigration : PreferenceHandler {
        private var keys: List<String> = emptyList()

        override suspend fun shouldMigrate(storage: SharedPreferencesStorage): Boolean {
            // The prefixes are matched case-insensitively, and the result is kept for migrate and
            // cleanUp.
            keys = storage.allKeys.filter{ key -> key.startsWith("ORDERS", ignoreCase = true) || key.startsWith("ZONES", ignoreCase = true) }
            return keys.isNotEmpty()
        }

        /**
         * Expects exactly two hyphen-separated parts, such as "orders-BaseId(value=5,
         * fake=false)", which maps to "5-orders-group-item-keys"; an unknown type throws in
         * valueOf and becomes null.
         */
        private fun parseGroupItemKey(key: String): Preferences.Key<String>? {
            try {
                val split = key.split('-')
                if (split.size != 2) return null
                val groupType = GroupType.valueOf(split[0].uppercase())
                val baseId = parseBaseId(split[1]) ?: return null
                return keyFor(baseId, groupType).toStringPreferencesKey()
            } catch (exception: Exception) {
                return null
            }
        }

        private fun parseBaseId(rawId: String): BaseId? {
            // Strips the data-class text around the number; a bare "5" passes through unchanged.
            val value = rawId.removePrefix("BaseId(value=").removeSuffix(", fake=false)").removeSuffix(", fake=true)")
            return value.toIntOrNull()?.let(::BaseId)
        }

        override suspend fun migrate(storage: SharedPreferencesStorage, editor: z0.c_2) {
            // Keys that fail to parse are skipped here but are still removed by cleanUp.
            keys.forEach { key ->
                val preferenceKey = parseGroupItemKey(key) ?: return@forEach
                val oldStr = storage.getString(key)
                // Old values separate keys with newlines; commas match what parseItems expects.
                val newStr = oldStr.replace("\n", ",")
                editor.i(preferenceKey, newStr)
            }
        }

        override suspend fun cleanUp(storage: SharedPreferencesStorage) {
            keys.forEach { key -> storage.remove(key) }
        }
    }
}
