/*
 * Holds the next-address points of an order in a StateFlow and keeps them in step with a
 * NextAddressRepository2 data source. Every write goes through publishAddresses, which emits to
 * collectors first and persists afterwards, so observers see the new points before storage is
 * updated. A null state clears both the flow and storage.
 */
package app.nextaddress

import app.driver.location.LegacyCoreContract
import app.storage.PreferencesManager
import com.priravik.remote.dto.nextaddress.AddressesState
import com.priravik.remote.dto.nextaddress.PointState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NextAddressRepository(private val legacyCoreContract: LegacyCoreContract, preferencesManager: PreferencesManager) {

    private val dataSource: NextAddressDataSource = NextAddressRepository2(preferencesManager, legacyCoreContract)

    private val mutableAddresses = MutableStateFlow<List<PointState>?>(null)

    val addresses: StateFlow<List<PointState>?> = mutableAddresses.asStateFlow()

    suspend fun clearAddresses() {
        publishAddresses(null)
    }

    /**
     * Reads stored data without publishing it and returns null unless both the order id and the
     * version match, so a stale version is never returned.
     */
    suspend fun loadAddresses(orderId: Long, orderVersion: Long): AddressesState? {
        return dataSource.getNextAddresses(orderId)?.takeIf { nextAddresses ->
            nextAddresses.orderId == orderId && nextAddresses.orderVersion == orderVersion
        }
    }

    /**
     * Publishes whatever is read, including null, which clears the flow and the stored state.
     */
    suspend fun loadAddressesByOrder(orderId: Long): AddressesState? {
        return dataSource.getNextAddresses(orderId).also {
            publishAddresses(it)
        }
    }

    suspend fun saveAddresses(orderId: Long, orderVersion: Long, addresses: List<PointState>) {
        publishAddresses(AddressesState(orderId, orderVersion, addresses))
    }

    // Keeps the point types already stored for the same order
    suspend fun updateAddresses(orderId: Long, orderVersion: Long, addresses: List<PointState>) {
        // For example, if the stored point with index 2 has a type and the new list also has index
        // 2, the new point takes the stored type. New points with no stored match stay unchanged.
        val nextAddress = dataSource.getNextAddresses(orderId)
        if (nextAddress != null && nextAddress.orderId == orderId) {
            val points = addresses.map { point ->
                nextAddress.states.find { it.pointIndex == point.pointIndex }?.let {
                    point.copy(pointType = it.pointType)
                } ?: point
            }
            publishAddresses(AddressesState(orderId, orderVersion, points))
        } else {
            publishAddresses(AddressesState(orderId, orderVersion, addresses))
        }
    }

    // Emits copies of the points and persists the state
    private suspend fun publishAddresses(state: AddressesState?) {
        mutableAddresses.emit(state?.states?.map { it.copy() })
        dataSource.saveAddresses(state)
    }
}
