/*
 * Tracks the driver's current target address for one order at a time and keeps geofences in step
 * with it. updateOrder records the order id and version, optionally stores fresh points as
 * NOT_VISITED states, re-registers geofences from the repository's stored states, then recomputes
 * the current address. checkLocation lets a PointStateUpdater update the states from a location
 * fix and, if anything changed, saves them and recomputes the address. The current address is the
 * entry in the list given to updatePoints at the next state's pointIndex, or the fallback address
 * when no states load. Every suspend method takes the same mutex, so these fields are read and
 * written only under it.
 */
package app.geofencing

import air.DriverStatusRepository
import android.location.Location
import app.driver.location.LegacyCoreContract
import app.nextaddress.NextAddressRepository
import com.priravik.remote.dto.nextaddress.PointState
import com.priravik.remote.dto.nextaddress.PointType
import com.priravik.remote.dto.order.Address
import geofence.GeofenceClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NextAddressManager(
    private val addressStateRepository: NextAddressRepository,
    private val geofencingRegistry: GeofenceClient,
    private val legacyCoreContract: LegacyCoreContract,
    private val driverStatusRepository: DriverStatusRepository,
) {

    /**
     * Null means no active order; applyCurrentAddress, pushAddresses and checkLocation then return
     * early without touching the repository.
     */
    private var orderId: Long? = null
    private var orderVersion: Long = 0
    private var fallbackAddress: Address? = null
    private var points: List<Address>? = null

    /**
     * Written only under the mutex; getCurrentAddress reads it under the same lock.
     */
    private val addressState = MutableStateFlow<Address?>(null)
    private val addressFlow = addressState.asStateFlow()

    private val addressesFlow = addressStateRepository.addresses

    private val mutex = Mutex()

    // While the driver is on a mission, the next point is the first unvisited one whose
    // predecessor has already been visited; otherwise it is simply the first point.
    private fun findNextPoint(statesForOrder: List<PointState>): PointState? {
        if (statesForOrder.isEmpty()) {
            return null
        }
        // Status is read on each call, so the same states can give a different next point once the
        // driver's status changes.
        val status = driverStatusRepository.getStatus().value
        val isCurrentDriverStatusDo =
            status?.isMissionDo() == true || status?.isMissionDoWaiting() == true
        if (isCurrentDriverStatusDo) {
            // A single point has no predecessor, so during a mission such an order has no next
            // address.
            if (statesForOrder.size == 1) {
                return null
            }
            for (pointState in statesForOrder) {
                if (pointState.pointIndex > 0 && pointState.isNotVisited()) {
                    // Relies on list position matching pointIndex; e.g. states [0 visited, 1 not
                    // visited, 2 not visited] return state 1, since state 2's predecessor is still
                    // unvisited.
                    val previousPoint = statesForOrder[pointState.pointIndex - 1]
                    if (!previousPoint.isNotVisited()) {
                        return pointState
                    }
                }
            }
            return null
        }
        // Outside a mission, the first state is returned whether or not it was visited.
        return statesForOrder.firstOrNull()
    }

    private suspend fun applyCurrentAddress() {
        val orderId = this.orderId ?: return

        val loadedAddresses = addressStateRepository.loadAddresses(orderId, orderVersion)

        // A null states list falls back to fallbackAddress, but an empty list gives a null next
        // point and so a null address.
        val loadedStates = loadedAddresses?.states
        if (loadedStates != null) {
            val nextPoint = findNextPoint(loadedStates)
            val loadedCurrentAddress = if (nextPoint != null) {
                // Null if updatePoints has not supplied points or the index is past their end.
                points?.getOrNull(nextPoint.pointIndex)
            } else {
                null
            }
            this@NextAddressManager.addressState.value = loadedCurrentAddress
        } else {
            this@NextAddressManager.addressState.value = this@NextAddressManager.fallbackAddress
        }
    }

    private suspend fun pushAddresses(addresses: Array<Address>) {
        val orderId = this.orderId ?: return

        val pointsStates = addresses.map {
            PointState(
                pointIndex = it.index?.toInt() ?: 0,
                pointType = PointType.NOT_VISITED,
                latitude = it.latitude,
                longitude = it.longitude
            )
        }

        addressStateRepository.updateAddresses(
            orderId = orderId,
            orderVersion = orderVersion,
            addresses = pointsStates
        )
    }

    suspend fun updateOrder(orderId: Long, orderVersion: Long, addresses: Array<Address>?) {
        mutex.withLock {
            this.orderId = orderId
            this.orderVersion = orderVersion

            addresses?.let { pushAddresses(it) }

            // Geofences are built from what the repository holds for the order, using its stored
            // version rather than the one just passed in.
            val nextAddresses = addressStateRepository.loadAddressesByOrder(orderId)
            if (nextAddresses != null) {
                // Without a pending intent, old geofences are neither removed nor replaced.
                legacyCoreContract.getPendingIntent()?.let { pendingIntent ->
                    geofencingRegistry.removeGeofences(pendingIntent)
                    val driverStatus = driverStatusRepository.getStatus().value

                    val geofenceHandler =
                        GeofenceHandler.Factory.create(
                            driverStatus,
                            geofencingRegistry,
                            pendingIntent
                        )

                    geofenceHandler.handlePointStates(
                        orderId,
                        nextAddresses.orderVersion,
                        nextAddresses.states
                    )
                }
            }

            // Runs after pushAddresses so the freshly stored states decide the current address.
            applyCurrentAddress()
        }
    }

    suspend fun clearOrder() {
        mutex.withLock {
            // points and fallbackAddress are kept; only the order and its states are dropped.
            this@NextAddressManager.orderId = null
            addressStateRepository.clearAddresses()
            this@NextAddressManager.addressState.value = null
            legacyCoreContract.getPendingIntent()?.let { pendingIntent ->
                geofencingRegistry.removeGeofences(pendingIntent)
            }
        }
    }

    suspend fun getCurrentAddress(): Address? {
        return mutex.withLock {
            addressState.value
        }
    }

    suspend fun getPoints(): List<Address>? {
        return mutex.withLock {
            points
        }
    }

    fun getAddressesFlow() =
        addressesFlow

    suspend fun updatePoints(points: List<Address>?, fallbackAddress: Address?) {
        mutex.withLock {
            // addressState is not recomputed here; new points take effect on the next updateOrder
            // or changed checkLocation.
            this.points = points
            this.fallbackAddress = fallbackAddress
        }
    }

    suspend fun checkLocation(location: Location) {
        mutex.withLock {
            val orderId = this.orderId ?: return@withLock

            val loadedAddresses =
                addressStateRepository.loadAddresses(orderId, orderVersion) ?: return@withLock
            val states = loadedAddresses.states ?: return@withLock
            val pointStateUpdater = PointStateUpdater.Factory.create(driverStatusRepository.getStatus().value)

            val hasChange = pointStateUpdater.updateStates(states, location)

            if (!hasChange) {
                return@withLock
            }

            // The same states list handed to updateStates is saved, so its changes must be made in
            // that list.
            addressStateRepository.saveAddresses(orderId, orderVersion, states)
            applyCurrentAddress()
        }
    }
}
