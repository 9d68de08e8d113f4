/*
 * Forwards order updates and location fixes to NextAddressManager, each in its own coroutine
 * launched in the injected scope's context. An update first pushes the order's addresses and
 * default next address; a null order then forgets the remembered order and clears it in the
 * manager, while a non-null one is persisted only when its id or parsed version number differs
 * from the remembered currentOrder, which it then replaces.
 */
package app.orderaddress

import android.location.Location
import app.geofencing.NextAddressManager
import com.priravik.remote.dto.UpdateExResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrderAddressTracker(
    private val scope: CoroutineScope,
    private val addressStateInteractor: NextAddressManager,
) : CoroutineScope {

    /**
     * Borrowing the scope's context makes every launch a child of that scope, so cancelling the
     * scope cancels pending work.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private var currentOrder: UpdateExResponse.OrderInfo? = null

    fun onOrderUpdated(order: UpdateExResponse.OrderInfo?) {
        launch {
            val updatedPoints = order?.addresses?.toMutableList()
            val newCurrentAddress = order?.defaultNextAddress
            addressStateInteractor.updatePoints(updatedPoints, newCurrentAddress)

            if (order == null) {
                currentOrder = null
                addressStateInteractor.clearOrder()
                return@launch
            }
            // E.g. same id with versions "o_3" then "o_4" compares 3 with 4 and persists; "o_3"
            // then "p_3" compares equal and is skipped.
            if (!isOrderIdChanged(order) && !isVersionChanged(order)) {
                return@launch
            }
            currentOrder = order
            persistOrder(order)
        }
    }

    fun onLocationChanged(currentPosition: Location) {
        launch {
            addressStateInteractor.checkLocation(currentPosition)
        }
    }

    private fun isOrderIdChanged(order: UpdateExResponse.OrderInfo): Boolean {
        return !(currentOrder?.orderId == order.orderId)
    }

    private fun isVersionChanged(order: UpdateExResponse.OrderInfo): Boolean {
        val prevVersion = parseVersionNumber(currentOrder?.orderVersion)
        val currentVersion = parseVersionNumber(order.orderVersion)
        return prevVersion != currentVersion
    }

    // The version number is the part after the first "_" of the order version string
    private fun parseVersionNumber(s: String?): Long {
        // "x_12_9" gives 12; null, a string without "_" or a non-numeric part gives 0, so all such
        // versions compare equal.
        return s?.split("_")
            ?.getOrNull(1)
            ?.toLongOrNull() ?: 0
    }

    private suspend fun persistOrder(order: UpdateExResponse.OrderInfo) {
        // The manager receives the parsed number, not the raw version string.
        val orderVersion = parseVersionNumber(order.orderVersion)
        addressStateInteractor.updateOrder(
            order.orderId, orderVersion, order.addresses
        )
    }
}
