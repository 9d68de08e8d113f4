/*
 * Persists each group's visibility as a Boolean preference whose key is derived from the group
 * type. The nested key classes pass that same key to BooleanPrefAction.
 */
package app.group.visibility

import app.groupitems.GroupType
import app.preferences.BooleanPrefAction
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import java.util.Locale

class GroupVisibilityRepository(private val preferencesStore: PreferenceMigrationStore) {
    
    /**
     * An unset key reads as false, so a group counts as not visible until something writes true.
     */
    suspend fun readVisibility(groupType: GroupType) = preferencesStore.getBoolean(groupType.flagKey, false)
    
    suspend fun writeVisibility(groupType: GroupType, value: Boolean) {
        preferencesStore.putBoolean(groupType.flagKey, value)
    }
    
    abstract class GroupItemsVisibilityKey(groupType: GroupType) : BooleanPrefAction("visible_${groupType.name.lowercase(Locale.ROOT)}", groupType.flagKey, true)
    
    companion object {
        /**
         * For ORDERS this gives "empty-orders-group-items-visible", the same string
         * OrdersGroupVisibilityFlag uses for its cache entry; Locale.ROOT keeps the lowercase form
         * independent of the device locale.
         */
        private val GroupType.flagKey: PreferenceKey.BooleanKey
            get() = PreferenceKey.BooleanKey("empty-${name.lowercase(Locale.ROOT)}-group-items-visible")
    }
    
    class OrdersVisibilityKey : GroupItemsVisibilityKey(GroupType.ORDERS)
    
    class ZonesVisibilityKey : GroupItemsVisibilityKey(GroupType.ZONES)
}
