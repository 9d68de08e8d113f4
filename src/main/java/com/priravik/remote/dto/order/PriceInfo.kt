package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both Gson and kotlinx annotations map each property to the same capitalized wire key, so either
 * parser reads the payload alike.
 */
@Serializable
data class PriceInfo(
    @SerializedName("PricePrefix") @SerialName("PricePrefix") val pricePrefix: String? = null,
    @SerializedName("PriceColor") @SerialName("PriceColor") val priceColor: String? = null,
    @SerializedName("PriceBackground") @SerialName("PriceBackground") val priceBackground: String? = null,
    @SerializedName("PaymentMethods") @SerialName("PaymentMethods") val paymentMethods: List<String>? = null,
    @SerializedName("PaymentTypes") @SerialName("PaymentTypes") private val paymentTypes: List<String>? = null,
    @SerializedName("PriceString") @SerialName("PriceString") var priceString: String? = null,
    @SerializedName("PriceIconVisible") @SerialName("PriceIconVisible") private val priceIconVisible: Long? = null,
    @SerializedName("SeatPriceString") @SerialName("SeatPriceString") val seatPriceString: String? = null,
    @SerializedName("BadgePriceSource") @SerialName("BadgePriceSource") val badgeSourceUrl: String? = null,
    @SerializedName("PriceMethodsDetails") @SerialName("PriceMethodsDetails") val priceMethodsDetails: String? = null,
    // JVM-transient so Gson skips it; kotlinx serialization still includes it
    @Transient private val _endIcon: EndIcon? = null,
    val currencySymbol: String = ""
) {

    /**
     * A missing icon reads as None, so callers never see null here.
     */
    val endIcon get() = _endIcon ?: EndIcon.None

    /**
     * Sealed, so a when over these states covers every case without an else branch.
     */
    sealed interface EndIcon {
        object Loading : EndIcon
        object Expand : EndIcon
        object Collapse : EndIcon
        object None : EndIcon
    }
}
