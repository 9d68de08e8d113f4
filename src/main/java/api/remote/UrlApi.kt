/*
 * Raw calls to any address: @Url replaces the base URL per call, headers and query maps are added,
 * and the unparsed ResponseBody is returned, which the caller must read and close.
 */
package api.remote

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface UrlApi {
    @POST
    suspend fun postRaw(
        @Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap params: Map<String, String>,
        @Body requestBody: RequestBody
    ): ResponseBody

    @GET
    suspend fun getRaw(@Url url: String, @QueryMap params: Map<String, String>): ResponseBody
}
