/*
 * Retrofit endpoint listing the organizations, parsed into OrganizationListResponse.
 */
package api.remote

import com.priravik.remote.dto.announcemtens.OrganizationListResponse
import retrofit2.http.GET

interface OrganizationApi {
    @GET("api/v1/organizations")
    suspend fun getOrganizations(): OrganizationListResponse
}
