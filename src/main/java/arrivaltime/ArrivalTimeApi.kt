package arrivaltime

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Sends the driver's time to arrive at the current order's pickup; the reply carries the text
 * shown to the driver.
 */
interface ArrivalTimeApi {

    @POST("api/v1/order/{orderId}/arrival-time")
    suspend fun setArrivalTime(
        @Path("orderId") orderId: Long,
        @Query("timeForArrival") timeForArrival: Int
    ): ArrivalTimeResponse
}

@Serializable
data class ArrivalTimeResponse(
    @SerializedName("result")
    @SerialName("result")
    val result: String? = null
)
