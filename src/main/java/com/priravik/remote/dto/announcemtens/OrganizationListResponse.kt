/*
 * Describes the JSON response that carries an organization list, built on BaseResponse.
 */
package com.priravik.remote.dto.announcemtens

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the JSON has no "Organizations" key, organizations becomes an empty list rather than failing.
 */
@Serializable
data class OrganizationListResponse(
    @SerialName("Organizations")
    val organizations: List<OrganizationItemResponse> = emptyList()
) : BaseResponse()
