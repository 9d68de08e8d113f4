/*
 * Retrofit endpoints for managing auto-assignment filters: list them, read one, fetch a template
 * for a new one, and read the selectable items for a source code. The same filters can then be
 * created, edited, removed, made active or made default. Paths mix v1, v2 and android/v1 prefixes,
 * so each endpoint's prefix has to be kept as written.
 */
package api.remote

import app.dto.BaseResponse
import com.priravik.remote.dto.AutoAssignFilterResponse
import com.priravik.remote.dto.EditFilterRequest
import com.priravik.remote.dto.FilterInfoResponse
import com.priravik.remote.dto.NewFilterInfoResponse
import com.priravik.remote.dto.RemoveFilterRequest
import com.priravik.remote.dto.SetActiveFilterRequest
import com.priravik.remote.dto.SimpleListItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface AutoAssignFilterApi {
    @GET("api/v2/auto-assignment/filters")
    suspend fun getFilters(): AutoAssignFilterResponse

    @GET("api/android/v1/auto-assignment/filter/{id}")
    suspend fun getFilter(@Path("id") filterId: Int): FilterInfoResponse

    @GET("api/v1/auto-assignment/filter/select/{code}")
    suspend fun getFilterSourceItems(@Path("code") sourceCode: String): List<SimpleListItem>

    /**
     * Posting to a filter id edits that filter, while addFilter posts the same EditFilterRequest
     * shape to the path without an id.
     */
    @POST("api/v1/auto-assignment/filter/{id}")
    suspend fun updateFilter(
        @Path("id") filterId: Int, @Body body: EditFilterRequest
    ): BaseResponse

    @POST("api/v1/auto-assignment/filter")
    suspend fun addFilter(@Body filter: EditFilterRequest): BaseResponse

    @GET("api/android/v1/auto-assignment/filter/template")
    suspend fun getFilterTemplate(): NewFilterInfoResponse

    @HTTP(hasBody = true, path = "api/v1/auto-assignment/filter/{id}", method = "DELETE")
    suspend fun removeFilter(@Path("id") filterId: Int, @Body body: RemoveFilterRequest): BaseResponse

    @POST("api/v1/auto-assignment/filter/{id}/active")
    suspend fun setActiveFilter(
        @Path("id") filterId: Int, @Body body: SetActiveFilterRequest
    ): BaseResponse

    /**
     * Unlike setActiveFilter, this POST sends no body; the filter id in the path is the only
     * input.
     */
    @POST("api/v1/auto-assignment/filter/{id}/default")
    suspend fun setDefaultFilter(@Path("id") filterId: Int): BaseResponse
}
