/*
 * Serializes a filter-removal request that carries one filter id under the key filterId.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveFilterRequest(
  @SerialName("filterId") private val filterId: Int,

)
