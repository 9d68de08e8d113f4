/*
 * Asks the server for upload permission through one Retrofit GET.
 */
package api.remote

import retrofit2.http.GET
import retrofit2.http.Query

import com.priravik.remote.dto.UploadFilePermissionResponse

interface UploadFileApi {
    /**
     * A null fileCode is left out of the query string; operationType is always sent.
     */
    @GET("api/v1/file/upload/permission")
    suspend fun getUploadFilePermission(
        @Query("fileCode") fileCode: String?,
        @Query("operationType") operationType: Int
    ): UploadFilePermissionResponse
}
