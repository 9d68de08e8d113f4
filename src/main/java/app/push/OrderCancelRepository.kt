/*
 * Wraps OrderApi calls to cancel the current or next order, read cancel status and list cancel
 * types. Null codes and blank reasons become empty strings in request bodies. Next-order cancels
 * carry the LegacyCoreContract location when it is known, and cancel types are cached for one
 * zone.
 */
package app.push

import app.driver.location.LegacyCoreContract
import app.driver.model.KOrderCancelType
import app.driver.model.OrderCancelTypes
import app.dto.BaseResponse
import app.remote.api.OrderApi
import com.priravik.remote.dto.CancelOrderBody
import com.priravik.remote.dto.order.next.CancelNextOrderBody

class OrderCancelRepository constructor(
    private val api: OrderApi,
    private val legacyCoreContract: LegacyCoreContract
) {
    /**
     * Holds the last non-empty type list with its zone. Only one zone is kept, so a list for a new
     * zone replaces it.
     */
    private var cache: OrderCancelTypes? = null

    suspend fun fetchCancelDetails(orderId: Long): String {
        return api.getCancelStatus(orderId)
    }

    suspend fun cancelOrder(orderId: Long, code: String?, reason: String? = null, auto: Boolean = false): String {
        val body = CancelOrderBody(
            type = code.orEmpty(),
            comment = reason?.takeIf { it.isNotBlank() }.orEmpty()
        )
        val query = LinkedHashMap<String, String>().apply {
            // The query is empty unless auto is set, which adds auto=1.
            if (auto) put("auto", "1")
        }
        val result = api.cancelOrder(orderId, query, body)

        // Returns an empty string when a universalDialog is present or the message is null.
        return result.message.takeIf { result.universalDialog == null } ?: ""
    }

    suspend fun cancelNextOrder(orderId: Long) {
        val location = legacyCoreContract.location
        val body = CancelNextOrderBody(
            type = "101",
            comment = "",
            latitude = location?.latitude?.toString() ?: "",
            longitude = location?.longitude?.toString() ?: "")
        api.cancelNextOrder(orderId, body)
    }

    suspend fun cancelNextOrderWithReason(orderId: Long, typeId: String?, reason: String?): BaseResponse {
        val location = legacyCoreContract.location
        val body = CancelNextOrderBody(
            type = typeId.orEmpty(),
            comment = reason?.takeIf { it.isNotBlank() }.orEmpty(),
            latitude = location?.latitude?.toString() ?: "",
            longitude = location?.longitude?.toString() ?: "")
        return api.cancelNextOrder(orderId, body)
    }

    suspend fun getTypes2(orderId: Long, zoneId: String?): List<KOrderCancelType> {
        // The cache is hit only for a non-null, equal zone. For example, cached zone "7" with
        // zoneId "7" skips the request, while zoneId null always requests.
        val cachedTypes = cache?.takeIf { it.zoneId == zoneId && zoneId != null }?.types

        if (cachedTypes != null) return cachedTypes

        val types = requestTypes(orderId, zoneId)
        // Empty results are not cached, so that zone is requested again next time.
        if (types.isNotEmpty()) {
            cache = OrderCancelTypes(zoneId, types)
        }
        return types
    }

    private suspend fun requestTypes(orderId: Long, zoneId: String?): List<KOrderCancelType> {
        val query = HashMap<String, String>().apply {
            if (zoneId != null) {
                put("zoneId", zoneId)
            }
        }
        return api.getCancelOrderDetails(orderId.toString(), query).types
    }

}
