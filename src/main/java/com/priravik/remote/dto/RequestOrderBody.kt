/*
 * Serializes an order request with ids, version, source, an optional driver price and a location
 * point.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties are private, so only the serializer reads them; searchFilterEnabled defaults to
 * null, which kotlinx Json omits unless encodeDefaults is on.
 */
@Serializable
data class RequestOrderBody(
  @SerialName("id") private val id: Long,
  @SerialName("version") private val version: String,
  @SerialName("autoId") private val autoId: Long?,
  @SerialName("orderSource") private val orderSource: String,
  @SerialName("driverPrice") private val driverPrice: String?,
  @SerialName("locationPoint") private val locationPoint: GeoLocationPoint,
  @SerialName("searchFilterEnabled")
  private val searchFilterEnabled: Int? = null
)
