/*
 * Caches price-detail text per order id and refetches it from OrderApi only when the order's hash
 * changes; a Mutex serialises every lookup and fetch.
 */
package app.order.detail

import app.remote.api.OrderApi
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.OrderFullInfo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PriceDetailsCache(private val api: OrderApi) {
    private val orderHashes = LinkedHashMap<Long, Long>()
    private val priceDetails = LinkedHashMap<Long, String>()
    private val mutex = Mutex()

    /**
     * Uses orderVersion's hashCode, widened to Long, as the change marker.
     */
    suspend fun getPriceDetails(orderInfo: UpdateExResponse.OrderInfo): String {
        return fetchPriceDetails(orderInfo.orderId, orderInfo.orderVersion.hashCode().toLong())
    }

    suspend fun getPriceDetails2(orderInfo: OrderFullInfo): String {
        return fetchPriceDetails(orderInfo.orderId, orderInfo.orderHash)
    }

    // Serves the cached details while the order hash is unchanged, otherwise loads them again.
    suspend fun fetchPriceDetails(orderId: Long?, orderHash: Long): String {
        mutex.withLock {
            if (orderId == null) return ""
            // Example: for order 7 stored with hash 42, a call with 42 returns the cached text,
            // while a call with 43 refetches and then stores 43.
            val sameOrder = orderHashes[orderId] == orderHash
            val priceDetails = priceDetails[orderId]
            if (sameOrder && priceDetails != null) return priceDetails

            // If this call throws, withLock releases the lock and neither map changes.
            val response = api.getOrderPriceDetails(orderId)
            val newPriceDetails = response.details
            orderHashes[orderId] = orderHash
            this.priceDetails[orderId] = newPriceDetails
            return newPriceDetails
        }
    }
}
