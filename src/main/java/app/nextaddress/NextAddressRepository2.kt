/*
 * Keeps the driver's next-address state in memory and in preferences, stored as JSON under one
 * key. getNextAddresses loads the saved JSON on first use and returns null for a missing or empty
 * list. Otherwise it writes point radii from the core contract into each state before returning
 * it. saveAddresses replaces both copies, and a shared mutex keeps reads and saves from
 * interleaving.
 */
package app.nextaddress

import app.storage.PreferencesManager
import app.driver.location.LegacyCoreContract
import com.google.gson.Gson
import com.priravik.remote.dto.nextaddress.AddressesState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NextAddressRepository2(
    private val preferencesManager: PreferencesManager,
    private val legacyCoreContract: LegacyCoreContract
) : NextAddressDataSource {
    /**
     * A null load result is not remembered, so later reads try preferences again.
     */
    private var cachedAddresses: AddressesState? = null
    private val mutex = Mutex()

    override suspend fun getNextAddresses(orderId: Long): AddressesState? {
        mutex.withLock {
            val nextAddresses: AddressesState? = cachedAddresses
                ?: loadCachedAddresses().also { cachedAddresses = it }
            if (nextAddresses == null || nextAddresses.states.isEmpty()) {
                return null
            }
            // Radii are written into the cached object itself on every read, so all callers share
            // and see the same mutated states.
            applyPointRadiuses(nextAddresses)
            return nextAddresses
        }
    }

    override suspend fun saveAddresses(addressesState: AddressesState?) = mutex.withLock {
        cachedAddresses = addressesState

        // A null state and a failed serialization both store an empty string rather than removing
        // the key.
        val prefValue: String = when {
            addressesState == null -> ""
            else -> runCatching {
                Gson().toJson(addressesState)
            }.getOrNull() ?: ""
        }

        preferencesManager.putString(ADDRESSES_STATE_KEY, prefValue)
    }

    private fun applyPointRadiuses(addressesState: AddressesState) {
        val statusRadiuses = legacyCoreContract.statusRadiuses
        // With a single state only the first branch runs, because index 0 is also the last index.
        addressesState.states.forEachIndexed { index, state ->
            if (index == 0) {
                state.pointInnerRadius = statusRadiuses.inplaceInnerRadius
                state.pointOuterRadius = statusRadiuses.inplaceInnerRadius
            } else if (index == addressesState.states.lastIndex) {
                state.pointInnerRadius = statusRadiuses.completeInnerRadius
                state.pointOuterRadius = statusRadiuses.completeOuterRadius
            } else {
                state.pointInnerRadius = statusRadiuses.completeInnerRadius
                state.pointOuterRadius = statusRadiuses.completeInnerRadius
            }
        }
    }

    private fun loadCachedAddresses(): AddressesState? {
        val saved = preferencesManager.getString(ADDRESSES_STATE_KEY)
        val gson = Gson()
        return try {
            gson.fromJson(saved, AddressesStateToken().type)
        } catch (t: Throwable) {
            null
        }
    }

    companion object {
        private const val ADDRESSES_STATE_KEY = "addresses_state"
    }
}
