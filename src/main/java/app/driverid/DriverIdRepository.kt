/*
 * Persists the driver id as an int preference, turning null into the -1 sentinel on save and
 * turning -1 back into null on read.
 */
package app.driverid

import app.preferences.PreferenceKey
import app.preferences.IntPrefAction
import app.preferences.PreferenceMigrationStore

class DriverIdRepository(private val preferencesStore: PreferenceMigrationStore) {
    
    // -1 is stored when there is no driver id.
    suspend fun getDriverId(): Int? {
        val driverId = preferencesStore.getInt(driverIdKey, -1)
        // Saving -1 itself therefore reads back as null, the same as saving null.
        return if (driverId == -1) null else driverId
    }
    
    suspend fun saveDriverId(driverId: Int?) {
        val idToSave = driverId ?: -1
        preferencesStore.putInt(driverIdKey, idToSave)
    }

    companion object {
        private val driverIdKey = PreferenceKey.IntKey("driver-id")
    }


    internal class DriverIdPreferenceKey : IntPrefAction("driver_id", driverIdKey,-1)


}
