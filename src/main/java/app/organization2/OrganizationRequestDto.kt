/*
 * Request body that serializes an organization id under the key organizationId.
 */
package app.organization2

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class OrganizationRequestDto(
    @SerialName("organizationId")
    private val id: Long
)
