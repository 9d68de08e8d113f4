/*
 * Groups lists of cars, info items and organizations with optional personal info, decoded through
 * kotlinx.serialization.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload lacking Autos, Info or Orgs decodes to empty lists and
 * lacking PersonalInfo to null; Kotlin names differ from keys.
 */
@Serializable
data class InfoDriver(
    @SerialName("Autos")
    val cars: List<Car> = emptyList(),
    @SerialName("Info")
    val info: List<SimpleListItem> = emptyList(),
    @SerialName("Orgs")
    val organization: List<Organization> = emptyList(),
    @SerialName("PersonalInfo")
    val personalInfo: PersonalInfo? = null
)
