/*
 * Wraps SharedIntercityApi calls for creating, loading and editing a shared intercity order.
 * Create and update pack the same fields into a CreateOrderBody; update also passes the order id
 * separately.
 */
package onboarding

import app.remote.api.SharedIntercityApi
import app.dto.BaseResponse
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.sharedintercity.CreateOrderBody
import com.priravik.remote.dto.sharedintercity.CreateOrderFormResponse
import com.priravik.remote.dto.sharedintercity.CreateOrderResponse

class SharedIntercityOrderRepository(private val api: SharedIntercityApi) {

    /**
     * The arguments are reordered to match the body's constructor: addresses, autoId, quoteGuid,
     * dateStart, availableSeat, seatCost, comment.
     */
    suspend fun createOrder(
        quoteGuid: String,
        autoId: Long?,
        addresses: List<WaypointResponse>?,
        dateStart: Long?,
        availableSeat: Int?,
        seatCost: String?,
        comment: String?
    ): CreateOrderResponse = api.createSharedOrder(
        CreateOrderBody(addresses, autoId, quoteGuid, dateStart, availableSeat, seatCost, comment)
    )

    suspend fun fetchOrder(orderId: Long): CreateOrderFormResponse {
        // An id of 0 means a new order and fetches the blank create form. Any other id, including
        // negative ones, loads the edit form for that order.
        return if (orderId == 0L) api.getCreateOrderForm() else api.getEditOrderForm(orderId)
    }

    suspend fun updateOrder(
        id: Long,
        quoteGuid: String,
        autoId: Long?,
        addresses: List<WaypointResponse>?,
        dateStart: Long?,
        availableSeat: Int?,
        seatCost: String?,
        comment: String?
    ): BaseResponse = api.editSharedOrder(
        id,
        CreateOrderBody(addresses, autoId, quoteGuid, dateStart, availableSeat, seatCost, comment)
    )
}
