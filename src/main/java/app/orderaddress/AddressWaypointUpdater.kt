/*
 * Adds a waypoint at the current position to an order unless a known point with coordinates
 * already lies within the complete-inner radius. requestWaypointUpdate runs
 * addWaypointNearLocation on Dispatchers.Default in the injected scope and reports the outcome
 * through the callback, which runs in that background coroutine. The work reads points and the
 * current address from NextAddressManager, loads the order's waypoints, asks WaypointRepository
 * for the nearest waypoint, inserts it and saves the list.
 */
package app.orderaddress

import android.content.Context
import android.location.Location
import app.AppState
import app.geofencing.NextAddressManager
import app.push.IntercityOrderInteractor
import app.push.WaypointRepository
import app.exception.SimpleException
import app.ui.helpers.findFragmentActivity
import app.ui.helpers.showSnackbar
import com.priravik.remote.dto.order.Address
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Добавление адреса из геопозиции.
 */
class AddressWaypointUpdater(
    private val scope: CoroutineScope,
    private val addressStateInteractor: NextAddressManager,
    private val ordersInteractor: IntercityOrderInteractor,
    private val addressSearchInteractor: WaypointRepository,
) {

    fun requestWaypointUpdate(context: Context, orderId: Long, currentPosition: Location, callback: (Boolean) -> Unit) {
        scope.launch(Dispatchers.Default) {
            runCatching {
                addWaypointNearLocation(context, orderId, currentPosition)
            }.onFailure {
                // Cancellation is rethrown so a cancelled scope ends the coroutine without a false
                // callback; any other exception, SimpleException included, reports false.
                if (it is CancellationException) throw it
                callback(false)
            }.onSuccess {
                // Success also covers the early return when a point is already near, and a save
                // that returned an error message.
                callback(true)
            }
        }
    }

    private suspend fun addWaypointNearLocation(context: Context, orderId: Long, currentPosition: Location) {
        // Missing points count as failure.
        val points = addressStateInteractor.getPoints() ?: throw SimpleException()
        if (hasAddressNear(points, currentPosition)) {
            return
        }
        val order = ordersInteractor.loadOrderDetails(orderId)
        val waypoints = order.toMutableList()
        val location = addressSearchInteractor.fetchNearestWaypoint(currentPosition.latitude, currentPosition.longitude)
        if (location.location == null) {
            throw SimpleException()
        }

        val index = addressStateInteractor.getCurrentAddress()
        // When the first point has coordinates and a current address exists, the new waypoint goes
        // at that address's index (a null index means 0), e.g. index 2 in [A,B,C,D] gives
        // [A,B,new,C,D]; otherwise it is appended.
        if (isFirstAddressWithLocation(points) && index != null) {
            waypoints.add(index.index?.toInt() ?: 0, location)
        } else {
            waypoints.add(location)
        }

        // A non-empty message is shown only if the context leads to a FragmentActivity; either way
        // the method completes normally.
        val errorMessage = ordersInteractor.saveOrderFields(orderId, waypoints)
        if (errorMessage.isNotEmpty()) {
            context.findFragmentActivity()?.also { activity ->
                activity.showSnackbar(errorMessage)
            }
        }
    }

    private fun hasAddressNear(list: List<Address>, location: Location): Boolean {
        // Points without coordinates are skipped, since toLocation would place them at 0,0.
        return list.any { it.hasLocation && isWithinRadius(it, location) }
    }

    private fun isWithinRadius(address: Address, location: Location): Boolean {
        // distanceTo gives metres, compared with the shared radius setting.
        return address.toLocation().distanceTo(location) <= AppState.statusRadiuses.completeInnerRadius
    }

    private fun isFirstAddressWithLocation(list: List<Address>): Boolean {
        val address = list.firstOrNull() ?: return false
        return address.hasLocation
    }

    private fun Address.toLocation(): Location {
        val location = Location("")
        location.latitude = latitude ?: 0.0
        location.longitude = longitude ?: 0.0
        return location
    }
}
