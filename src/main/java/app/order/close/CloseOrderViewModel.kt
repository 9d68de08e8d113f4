/*
 * Checks whether the current order's last address lacks coordinates and, if so, looks up the
 * waypoint nearest the driver's last known location. It publishes that waypoint through
 * pointEventLive, or null when there is no usable point. addAddressToOrder appends a chosen
 * waypoint to the order's loaded address list and saves it. It then emits the save result and the
 * close event. Both run inside launchSafely, and the postError override resets loading on failure.
 */
package app.order.close

import air.OrderInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppState
import app.PriravikApplication as DriverApplication
import app.livedata.PendingLiveData
import app.push.IntercityOrderInteractor
import app.push.WaypointRepository
import app.lanlanor.PushEvents
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.WaypointType
import com.priravik.remote.dto.order.Address
import kotlinx.coroutines.flow.first
import ui.CoroutineViewModel

class CloseOrderViewModel(
    private val currentOrderRepository: OrderInfoStore,
    private val ordersInteractor: IntercityOrderInteractor,
    private val searchInteractor: WaypointRepository,
    private val forceUpdateController: PushEvents
) : CoroutineViewModel() {

    private val loadingMutable = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = loadingMutable

    private val pointEvent = PendingLiveData<WaypointResponse?>()
    val pointEventLive: LiveData<WaypointResponse?> get() = pointEvent

    private val updateEvent = PendingLiveData<String>()
    val updateEventLive: LiveData<String> get() = updateEvent

    private val closeEvent = PendingLiveData<Unit>()
    val closeEventLive: LiveData<Unit> get() = closeEvent

    // True when the current order's last address has no coordinates.
    private fun hasUnlocatedLastAddress(): Boolean {
        // Missing order info, missing struct info or an empty list all count as false, so
        // refreshNearestPoint then does nothing.
        val orderInfo = currentOrderRepository.orderInfoFlow.value ?: return false
        val addresses = orderInfo.structInfo?.addresses ?: return false
        if (addresses.isEmpty()) return false

        return !hasCoordinates(addresses.last())
    }

    /**
     * Both latitude and longitude must be non-null, and a null address counts as having no
     * coordinates.
     */
    private fun hasCoordinates(address: Address?) =
        address?.latitude != null && address.longitude != null

    fun addAddressToOrder(address: WaypointResponse) = launchSafely {
        loadingMutable.value = true

        // A missing order id or an empty loaded list throws before anything is saved, leaving the
        // loading reset to postError.
        val orderId = currentOrderRepository.orderInfoFlow.first()?.orderId
            ?: throw Exception()

        val addressList = ordersInteractor
            .loadOrderDetails(orderId)
            .toMutableList()
            .also {
                if (it.isEmpty()) throw Exception()
            }

        // The waypoint goes at the end, so two loaded addresses become three with the chosen point
        // last.
        addressList.add(address)

        val result = ordersInteractor.saveOrderFields(orderId, addressList)
        // The order matters: the save result is published first, then the close event, then
        // postClose, and only then is loading cleared.
        updateEvent.value = result

        closeEvent.value = Unit

        forceUpdateController.postClose()

        loadingMutable.value = false
    }

    fun refreshNearestPoint() = launchSafely {
        val updateStatus = AppState.updateStatus
        // A null updateStatus is treated as a non-delivery order.
        val deliveryMode = updateStatus?.isDeliveryOrder() ?: false

        if (!hasUnlocatedLastAddress() || deliveryMode) return@launchSafely

        val location = DriverApplication.lastLocation

        if (location == null) {
            // With no location there is no lookup, and the null makes the controller show the
            // route-editing dialog.
            pointEvent.value = null
            return@launchSafely
        }

        val lat = location.latitude
        val lon = location.longitude

        loadingMutable.value = true

        val nearestPoint = searchInteractor.fetchNearestWaypoint(lat, lon)

        // A result of type LAT_LON is reported as null, the same as having no nearest point.
        pointEvent.value = if (nearestPoint.pointType == WaypointType.LAT_LON) {
            null
        } else {
            nearestPoint
        }

        loadingMutable.value = false
    }

    override fun postError(e: Exception) {
        super.postError(e)
        loadingMutable.value = false
    }
}
