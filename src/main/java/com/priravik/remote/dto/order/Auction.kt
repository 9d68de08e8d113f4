/*
 * Auction price data mapped from capitalized JSON keys by kotlinx.serialization.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode without error.
 */
@Serializable
data class Auction(
    @SerialName("SentPrice")
    val sentPrice: String? = null,
    @SerialName("RecommendedPrices")
    val recommendedPrices: List<String>? = null,
    @SerialName("RequestTitle")
    val requestTitle: String? = null
)
