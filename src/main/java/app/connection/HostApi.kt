/*
 * Retrofit endpoint that posts connection arguments to detect the host.
 */
package app.connection

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface HostApi {
    /**
     * Returns Response, so callers must check the HTTP status themselves.
     */
    @POST("api/v1/host/detect")
    suspend fun detectHost(@Body args: ConnectArgumentsDto): Response<ConnectResultDto>
}
