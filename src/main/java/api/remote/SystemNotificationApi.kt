/*
 * Retrofit endpoints that fetch the current problem notifications and post a list of them back
 * through the set route, which answers with a plain BaseResponse.
 */
package api.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import com.priravik.remote.dto.systemnotification.SystemNotificationListBody
import com.priravik.remote.dto.systemnotification.SystemNotificationsDto

import app.dto.BaseResponse

interface SystemNotificationApi {

    @GET("api/v1/problems")
    suspend fun getSystemNotifications(): SystemNotificationsDto

    @POST("api/v1/problems/set")
    suspend fun setSystemNotifications(
        @Body body: SystemNotificationListBody
    ): BaseResponse
}
