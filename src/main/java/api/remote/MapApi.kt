/*
 * Retrofit endpoints fetching the order list for the map and the available offline vector maps.
 */
package api.remote

import com.priravik.remote.dto.OrderListResponse
import com.priravik.remote.dto.ixlezo.OfflineMapsResponse
import retrofit2.http.GET

interface MapApi {
    @GET("api/v1/orders/map")
    suspend fun getOrdersMap(): OrderListResponse

    @GET("api/v1/maps/vector")
    suspend fun getOfflineMaps(): OfflineMapsResponse
}
