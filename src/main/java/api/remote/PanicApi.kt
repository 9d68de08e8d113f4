/*
 * Retrofit endpoint fetching one alarm record by id, sent under the upper-case "ID" query name.
 */
package api.remote

import com.priravik.remote.dto.AlarmResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface PanicApi {
    @GET("GetPanic")
    suspend fun getAlarm(@Query("ID") recordId: String): AlarmResponse
}
