/*
 * Retrofit endpoint returning all parameters as a flat map; the caller builds the query.
 */
package app.memory

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ParametersApi {

    @GET("api/v1/parameters")
    suspend fun fetchParameters(@QueryMap params: Map<String, String>): Map<String, String>
}
