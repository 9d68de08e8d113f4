package com.priravik.remote.dto.feedback

import app.dto.BaseResponse
import app.prompt.FeedbackOrganization
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class FeedbackOrganizationsResponse(
    @SerialName("AvailableOrganizations")
    private val organizations: List<Organization>
) : BaseResponse() {

    /**
     * Keeps the array's order, and an empty array yields an empty list.
     */
    fun toDomain(): List<FeedbackOrganization> = organizations.map { it.toDomain() }

    @Serializable
    data class Organization(

        @SerialName("Id")
        private val id: Long,
        @SerialName("Name")
        private val name: String
    ) {
        fun toDomain(): FeedbackOrganization = FeedbackOrganization(id, name)
    }
}
