/*
 * Reads optional organization ids and name from JSON and converts them to an Organization2 value.
 */
package network.dto.order

import app.delivery.Organization2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrganizationBlockDto(
    @SerialName("BaseId") private val baseId: Long?,
    @SerialName("OrganizationId") private val organizationId: Long?,
    @SerialName("OrganizationName") private val organizationName: String?
) {
    /**
     * Null ids fall back to 0 and a null name to an empty string, so Organization2 gets only
     * non-null arguments, given positionally as base id, organization id, name.
     */
    public fun toOrganizationBlock(): Organization2 = Organization2(
        baseId ?: 0,
        organizationId ?: 0,
        organizationName.orEmpty()
    )

}
