/*
 * Carries organization and base ids, names and color decoded by kotlinx.serialization from
 * PascalCase JSON keys.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null defaults.
 */
@Serializable
data class OrganizationBlock(
    @SerialName("BaseId")           val baseId: Long? = null,
    @SerialName("OrganizationId")   val organizationId: Long? = null,
    @SerialName("OrganizationName") val organizationName: String? = null,
    @SerialName("OrganizationColor") val organizationColor: String? = null,
    @SerialName("BaseName")         val baseName: String? = null
)
