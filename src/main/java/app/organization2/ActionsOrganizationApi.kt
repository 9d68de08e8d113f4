package app.organization2

import app.dto.BaseResponse
import Fl.a_2
import Fl.f_2
import Fl.o_2
import Fl.t_2

interface ActionsOrganizationApi {

    @f_2("SendRequestToOrganization")
    suspend fun sendRequestToOrganization(
        @t_2("autoId") autoId: Long,
        @t_2("organizationId") organizationId: Long,
    ): BaseResponse

    /**
     * The organization id goes in OrganizationRequestDto, whose field is named organizationId.
     */
    @o_2("RefuseOfWorkWithOrganization")
    suspend fun refuseWorkWithOrganization(
        @a_2 id: OrganizationRequestDto
    ): BaseResponse

    @f_2("RefuseAnOrganization")
    suspend fun refuseOrganization(
        @t_2("driverAutoBundle") driverAutoBundle: Long,
    ): BaseResponse

    @o_2("SendRequestAllAutoToOrganization")
    suspend fun sendRequestAllAutoToOrganization(
        @a_2 id: OrganizationRequestDto
    ): BaseResponse

    @o_2("SendRequestAllAutoToAllOrganizations")
    suspend fun sendRequestAllAutoToAllOrganizations(): BaseResponse

    /**
     * Unlike the other calls, this returns a plain String rather than a BaseResponse.
     */
    @o_2("SetOrganizationsPriority")
    suspend fun setPriority(
        @a_2 priority: PriorityOrganizationsDto
    ): String
}
