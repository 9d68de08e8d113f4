/*
 * Holds the state of a map-based address search screen as LiveData, with read-only views over
 * private mutable holders. Text search and reverse geocoding both write the same address list.
 * Loading and updating a waypoint read the order's waypoint list through the order interactor,
 * then either publish the chosen waypoint or signal exit. The first query comes from the base id
 * action. A collector on the current-order flow signals exit when the order disappears, if the
 * constructor flag asks for that check.
 */
package com.quararo.address_search

import air.OrderInfoStore
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.baseid.SuspendAction
import app.contracts.UiEvent
import app.livedata.PendingLiveData
import app.push.IntercityOrderInteractor
import app.push.WaypointRepository
import app.lanlanor.PushEvents
import com.priravik.remote.dto.WaypointResponse
import dagger.Lazy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import map.MapDependencies as PriravikDependencies
import map.MapViewModel

class AddressSearchViewModel(
    checkOrderMissing: Boolean,
    currentOrderRepository: OrderInfoStore,
    depsProvider: Lazy<PriravikDependencies>,
    private val searchInteractor: WaypointRepository,
    private val getBaseId: SuspendAction,
    private val ordersInteractor: IntercityOrderInteractor,
    private val appEvent: PushEvents
): MapViewModel(depsProvider, false) {

    interface AddressSearchFactory {

        fun createViewModel(checkOrderMissing: Boolean): AddressSearchViewModel

    }

    /**
     * Starts empty, so observers see an empty query until the base id arrives.
     */
    private val _queryText = MutableLiveData<String>("")
    val queryText: LiveData<String> = _queryText

    private val _addresses = MutableLiveData<List<WaypointResponse>>(emptyList())
    val addresses: LiveData<List<WaypointResponse>> = _addresses

    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _selectedWaypoint = PendingLiveData<WaypointResponse>()
    val selectedWaypoint: LiveData<WaypointResponse> = _selectedWaypoint

    private val _orderMissingState = PendingLiveData<Unit>()
    val orderMissingState: LiveData<Unit> = _orderMissingState

    private val _exitState = PendingLiveData<Unit>()
    val exitState: LiveData<Unit> = _exitState

    init {
        launchSafely {
            // A null result and a null value inside it both fall back to an empty query.
            _queryText.value = getBaseId.execute()?.value?.toString() ?: ""
        }
        // Leave the screen once the current order is gone
        currentOrderRepository.orderInfoFlow
            .onEach {
                // Both conditions must hold. With checkOrderMissing false the flow is still
                // collected but never signals, and a non-null order is ignored. The missing-order
                // signal is set before the exit signal.
                if(checkOrderMissing && it == null) {
                    _orderMissingState.value = Unit
                    _exitState.value = Unit
                }
            }.launchIn(viewModelScope)
    }

    fun loadWaypoint(orderId: Long, waypointIndex: Int) {
        launchSafely {
            _isLoading.value = true
            val waypoints = ordersInteractor.loadOrderDetails(orderId)
            // An order with no waypoints, or an index outside the list (for example index 3 in a
            // list of 3), leads to exit instead of a selection.
            if(waypoints.isEmpty()) {
                _exitState.value = Unit
                return@launchSafely
            }
            val waypoint = waypoints.getOrNull(waypointIndex)
            if(waypoint == null) {
                _exitState.value = Unit
                return@launchSafely
            }
            _selectedWaypoint.value = waypoint
            _isLoading.value = false
        }
    }

    /**
     * Clears the loading flag after the base error handling runs.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        _isLoading.value = false
    }

    fun updateWaypoint(
        orderId: Long,
        waypointIndex: Int,
        waypoint: WaypointResponse
    ) {
        launchSafely {
            // Reads the stored waypoints again, replaces the one at waypointIndex and saves the
            // whole list back.
            val waypoints = ordersInteractor.loadOrderDetails(orderId).toMutableList()
            if(waypoints.isEmpty()) {
                _exitState.value = Unit
                return@launchSafely
            }
            waypoints[waypointIndex] = waypoint
            val errorMessage = ordersInteractor.saveOrderFields(orderId, waypoints)
            // Whatever message the save returns is posted as a text event, and then the screen
            // exits.
            appEvent.postEffect(UiEvent.TextMessage(errorMessage))
            _exitState.value = Unit
        }
    }

    fun reverseGeocode(point: Location) {
        launchSafely {
            // Reverse geocoding and text search share this list, so whichever call assigns last
            // decides what is shown.
            _addresses.value = searchInteractor.fetchWaypoints(
                point.latitude,
                point.longitude
            )
        }
    }

    fun searchAddresses(cityId: String, query: String) {
        launchSafely {
            _addresses.value = searchInteractor.searchWaypoints(cityId, query)
        }
    }
}
