package onboarding

import app.remote.api.SharedIntercityApi
import com.priravik.remote.dto.sharedintercity.CreateOrderBody

class SharedIntercityOrderRepository(private val api: SharedIntercityApi) {

    suspend fun createOrder(
        orderName: String?,
        revisionCode: Long?,
        points: List<SharedPatternPointTransferData>?,
        tariffId: Long?,
        customFields: Int?,
        phone: String?,
        paymentMethod: String?
    ): IResultResponse = api.createSharedOrder(
        CreateOrderBody(points, revisionCode, orderName, tariffId, customFields, phone, paymentMethod)
    )

    suspend fun fetchOrder(orderId: Long): IGetOrderResponse {
        // An id of 0 means a new order, so the create form is fetched instead of the edit form.
        return if (orderId == 0L) api.getCreateOrderForm() else api.getEditOrderForm(orderId)
    }

    suspend fun updateOrder(
        orderId: Long,
        orderName: String?,
        revisionCode: Long?,
        points: List<SharedPatternPointTransferData>?,
        tariffId: Long?,
        customFields: Int?,
        phone: String?,
        paymentMethod: String?
    ): IResultResponse = api.editSharedOrder(
        orderId,
        CreateOrderBody(points, revisionCode, orderName, tariffId, customFields, phone, paymentMethod)
    )
}
