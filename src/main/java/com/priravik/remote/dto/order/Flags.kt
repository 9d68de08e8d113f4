/*
 * Maps order status flags from a serialized payload, storing each as a nullable Long under its
 * capitalized serial key. Two getters turn the raw active and cancelled values into Booleans.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that omits any key still deserializes. Private
 * constructor properties are still read and written under their SerialName.
 */
@Serializable
data class Flags(
    @SerialName("IsUrgent")
    private val isUrgent: Long? = null,

    @SerialName("IsFeedbackAvailable")
    val isFeedbackAvailable: Long? = null,

    @SerialName("IsReviewSupported")
    val isReviewSupported: Long? = null,

    @SerialName("IsPlayerSupported")
    private val isPlayerSupported: Long? = null,

    @SerialName("IsChatWithOperatorSupported")
    val isChatWithOperatorSupported: Long? = null,

    @SerialName("IsReopenAvailable")
    val isReopenAvailable: Long? = null,

    @SerialName("IsFiscalizationAllowed")
    val isFiscalizationAllowed: Long? = null,

    @SerialName("IsOperatorAvailable")
    private val isOperatorAvailable: Long? = null,

    @SerialName("IsActiveOrder")
    private val _isActiveOrder: Long? = null,

    @SerialName("IsCancelled")
    private val _isCancelledOrder: Long? = null,

    @SerialName("IsFeedTimeEditDisabled")
    private val _isFeedTimeEditDisabled: Long? = null,

    @SerialName("IsArrivalTimeChangeDisabled")
    private val isArrivalTimeChangeDisabled: Long? = null,

    @SerialName("IsDriverCanFillReceipts")
    private val isDriverCanFillReceipts: Long? = null,
) {

    /**
     * True only when the raw value is exactly 1; null, 0 or another number such as 2 all give
     * false.
     */
    val isActiveOrder: Boolean
        get() = _isActiveOrder != null && _isActiveOrder == 1L

    /**
     * Same rule as isActiveOrder: an IsCancelled of 1 gives true, while a missing key, which
     * leaves null, gives false.
     */
    val isCancelledOrder: Boolean
    get() = _isCancelledOrder != null && _isCancelledOrder == 1L

}
