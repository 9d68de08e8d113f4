/*
 * Supplies AirModeStore instances on demand: get() pulls a value from the wrapped untyped
 * provider, casts it to PreferencesManager, and builds a new store on each call.
 */
package air

import app.storage.PreferencesManager
import javax.inject.Provider

class AirModeStoreProvider(private val preferencesManager : javax.inject.Provider<*>) :
    Provider<AirModeStore > {

    override fun get() : AirModeStore {
        // The cast fails at runtime if the provider yields anything other than a
        // PreferencesManager.
        return createAirModeStore(preferencesManager.get() as PreferencesManager)
    }

    companion object {
        @JvmStatic
        fun create(preferencesManager : javax.inject.Provider<*>) : AirModeStoreProvider {
            return AirModeStoreProvider(preferencesManager)
        }

        fun createAirModeStore(preferencesManager : PreferencesManager) : AirModeStore {
            return AirModeStore(preferencesManager)
        }
    }
}
