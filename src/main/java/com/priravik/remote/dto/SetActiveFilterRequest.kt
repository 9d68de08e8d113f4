/*
 * Serializable request carrying one filterId, with no SerialName, so its JSON key is the property
 * name.
 */
package com.priravik.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SetActiveFilterRequest(
    val filterId: Int
)
