/*
 * Retrofit interface of suspend HTTP calls that send requests to organizations, refuse work with
 * them and set their priority order. Targets go either as query parameters or as a JSON body DTO.
 * Every call except setPriority decodes a BaseResponse; setPriority returns the response body as a
 * plain String.
 */
package app.organization2

import app.dto.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ActionsOrganizationApi {

    @GET("SendRequestToOrganization")
    suspend fun sendRequestToOrganization(
        @Query("autoId") autoId: Long,
        @Query("organizationId") organizationId: Long,
    ): BaseResponse

    @POST("RefuseOfWorkWithOrganization")
    suspend fun refuseWorkWithOrganization(
        @Body id: OrganizationRequestDto
    ): BaseResponse

    @GET("RefuseAnOrganization")
    suspend fun refuseOrganization(
        @Query("driverAutoBundle") driverAutoBundle: Long,
    ): BaseResponse

    @POST("SendRequestAllAutoToOrganization")
    suspend fun sendRequestAllAutoToOrganization(
        @Body id: OrganizationRequestDto
    ): BaseResponse

    /**
     * Sends neither a body nor query parameters, so the request carries no choice of cars or
     * organizations.
     */
    @POST("SendRequestAllAutoToAllOrganizations")
    suspend fun sendRequestAllAutoToAllOrganizations(): BaseResponse

    @POST("SetOrganizationsPriority")
    suspend fun setPriority(
        @Body priority: PriorityOrganizationsDto
    ): String
}
