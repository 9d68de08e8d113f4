/*
 * Persists the chosen tab group as its enum name under a string key and reads it back. A nested
 * handler converts an older boolean setting into that string entry. It also reports whether the
 * old entry is still present and removes it during cleanup.
 */
package app.repository

import app.groupitems.GroupType
import app.preferences.PreferenceHandler
import app.preferences.PreferenceKey
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.preferences.toStringPreferencesKey
import z0.c_2

class ZoneTabPreferences(
    private val preferencesStore: PreferenceMigrationStore
) {
  // Missing or unknown stored values fall back to ORDERS
  suspend fun getTab(): GroupType {
    val value = preferencesStore.getString(FIRST_GROUP_KEY, "")
    return try {
      // valueOf throws for the empty default or for any name not in the enum, and the catch turns
      // either case into ORDERS.
      GroupType.valueOf(value)
    } catch (e: Exception) {
      GroupType.ORDERS
    }
  }

  suspend fun setTab(tab: GroupType) {
    preferencesStore.putString(FIRST_GROUP_KEY, tab.name)
  }

  class ZoneTabMigration : PreferenceHandler {

    // Converts the old boolean flag into the stored group name
    override suspend fun migrate(oldStorage: SharedPreferencesStorage, newStorage: c_2) {
      // A true old flag becomes ZONES; a false or missing flag becomes ORDERS.
      val value = if (oldStorage.getBoolean(FIRST_GROUP_KEY_OLD, false)) "ZONES" else "ORDERS"
      newStorage.i(FIRST_GROUP_KEY.toStringPreferencesKey(), value)
    }

    override suspend fun isMigrated(oldStorage: SharedPreferencesStorage): Boolean {
      return oldStorage.contains(FIRST_GROUP_KEY_OLD)
    }

    override suspend fun cleanup(oldStorage: SharedPreferencesStorage) {
      oldStorage.remove(FIRST_GROUP_KEY_OLD)
    }
  }

  companion object {
    private val FIRST_GROUP_KEY = PreferenceKey.StringKey("first-group")
    private const val FIRST_GROUP_KEY_OLD = "first_zones_in_tab_zones"
  }
}
