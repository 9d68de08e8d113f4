package app.organization2

import kotlinx.serialization.Serializable as i_2
import kotlinx.serialization.SerialName

/**
 * The private id is written under the key organizationId, not id.
 */
@i_2
data class OrganizationRequestDto(
    @SerialName("organizationId")
    private val id: Long
)
