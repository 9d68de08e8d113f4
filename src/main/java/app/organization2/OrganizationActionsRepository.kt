/*
 * Turns domain models into the ids and DTOs that ActionsOrganizationApi expects, calls the
 * matching endpoint, and wraps the server's reply text in a ResultMessage. No method catches
 * anything, so network or decoding exceptions from a call reach the caller unchanged.
 */
package app.organization2

import app.car.model.CarInOrganization
import app.car.model.OrganizationFullInfo

class OrganizationActionsRepository(
    private val actionsOrganizationApi: ActionsOrganizationApi,
) {

    /**
     * The car's id goes out as the autoId query parameter, and the organization's id as
     * organizationId.
     */
    suspend fun sendRequestToOrganization(
        carInOrganization: CarInOrganization,
        organization: OrganizationFullInfo,
    ): ResultMessage {
        return ResultMessage(
            actionsOrganizationApi.sendRequestToOrganization(
                carInOrganization.car.id,
                organization.id
            ).message
        )
    }

    suspend fun refuseWorkWithOrganization(
        organization: OrganizationFullInfo
    ): ResultMessage {
        return ResultMessage(
            actionsOrganizationApi.refuseWorkWithOrganization(
                OrganizationRequestDto(organization.id)
            ).message
        )
    }

    /**
     * Only the driverBundleId is used, sent as the driverAutoBundle query parameter; the car
     * itself is not sent.
     */
    suspend fun refuseOrganization(
        carInOrganization: CarInOrganization
    ): ResultMessage {
        return ResultMessage(
            actionsOrganizationApi.refuseOrganization(
                carInOrganization.driverBundleId
            ).message
        )
    }

    suspend fun sendRequestAllAutoToOrganization(organization: OrganizationFullInfo): ResultMessage {
        return ResultMessage(
            actionsOrganizationApi.sendRequestAllAutoToOrganization(
                OrganizationRequestDto(organization.id)
            ).message
        )
    }

    suspend fun sendRequestAllAutoToAllOrganizations(): ResultMessage {
        return ResultMessage(
            actionsOrganizationApi.sendRequestAllAutoToAllOrganizations().message
        )
    }

    /**
     * The list order is kept in the LongArray, so [5, 2, 9] is sent as [5, 2, 9]. Because the
     * endpoint returns a String, that string becomes the message directly instead of a
     * BaseResponse's message field.
     */
    suspend fun setPriority(organizationIds: List<Long>): ResultMessage {
        return ResultMessage(
            actionsOrganizationApi.setPriority(PriorityOrganizationsDto(organizationIds.toLongArray()))
        )
    }
}
