/*
 * Serializable payload holding organization ids as a LongArray under the key "organizations", with
 * content-based equality and a factory that builds it from organizations.
 */
package app.organization2

import app.car.model.OrganizationFullInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.services.logic.PriorityOrganizationsDto")
data class PriorityOrganizationsDto(
    @SerialName("organizations") val list: LongArray
){
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Objects of a different runtime class, and null, are never equal to this one.
        if (javaClass != other?.javaClass) return false
        other as PriorityOrganizationsDto
        return list.contentEquals(other.list)
    }

    override fun hashCode(): Int = list.contentHashCode()

    companion object{
        // Keeps list order, so each id sits in the same position as its organization.
        fun fromList(list: List<OrganizationFullInfo>): PriorityOrganizationsDto =
            PriorityOrganizationsDto(list.map { it.id }.toLongArray())
    }

}
