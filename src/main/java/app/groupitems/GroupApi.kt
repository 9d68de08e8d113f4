/*
 * Retrofit suspend call to GetGroups; map entries become query parameters.
 */
package app.groupitems

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GroupApi {
    @GET("GetGroups")
    suspend fun getGroups(@QueryMap options: Map<String, String>): GroupListGetResult
}
