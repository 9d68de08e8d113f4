/*
 * Holds a route's address list from the Addresses key; it stays null when the key is absent.
 */
package com.priravik.remote.dto

import com.priravik.remote.dto.order.Address
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RouteBlock(
  @SerialName("Addresses") val addresses: List<Address>? = null
)
