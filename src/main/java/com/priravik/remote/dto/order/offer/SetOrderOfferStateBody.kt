package com.priravik.remote.dto.order.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The state of an order offer that the driver's app reports, e.g. "TimeOut".
 */
@Serializable
data class SetOrderOfferStateBody(
    @SerialName("State")
    val state: String
)
