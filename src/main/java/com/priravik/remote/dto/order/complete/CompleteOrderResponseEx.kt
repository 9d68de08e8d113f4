/*
 * Models the server's reply to completing an order, decoded by kotlinx.serialization from
 * PascalCase JSON keys. Integer flags from the wire stay private and are exposed as Booleans that
 * are true only when the raw value is exactly 1.
 */
package com.priravik.remote.dto.order.complete

import com.priravik.remote.dto.SimpleListItem
import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteOrderResponseEx(
    @SerialName("ChangeTypes")
    val changeTypes: List<SimpleListItem>?,
    @SerialName("MutableOptions")
    val mutableOptions: List<CompleteOrderOption>?,
    @SerialName("ImmutableOptions")
    val immutableOptions: List<CompleteOrderOption>?,
    @SerialName("PriceDetails")
    val priceDetails: Price,
    @SerialName("VoiceUrl")
    val voiceUrl: String? = null,
    @SerialName("IsItPatch")
    private val _isIntermediate: Int = 0,
    @SerialName("ConfirmationCode")
    val confirmationCode: ConfirmationCode? = null
) : BaseResponse() {

    /**
     * A missing IsItPatch defaults to 0 and reads false, and any other value, such as 2, also
     * reads false.
     */
    val isIntermediate: Boolean
        get() = _isIntermediate == 1

    @Serializable
    data class ConfirmationCode(
        @SerialName("NeedConfirm")
        private val _needConfirm: Int = 0,
        @SerialName("AttemptsLeft")
        val attemptsLeft: Int? = null,
        @SerialName("NextAttemptAt")
        val nextAttemptAt: Long? = null,
    ) {
        /**
         * A reply without NeedConfirm defaults to 0, so no confirmation is required.
         */
        val needConfirm: Boolean
            get() = _needConfirm == 1
    }

    @Serializable
    data class Price(
        @SerialName("Amount")
        val amount: String = "",
        @SerialName("IsChangeLocked")
        private val _changeLocked: Int = 1,
        @SerialName("PriceChangeTitle")
        val priceChangeTitle: String? = null,
        @SerialName("Details")
        val details: List<Detail> = emptyList(),
        @SerialName("ServicesDetails")
        val servicesDetails: List<Detail> = emptyList(),
    ) {
        /**
         * Unlike the other flags, this one defaults to 1, so a reply lacking IsChangeLocked is
         * treated as locked.
         */
        val isChangeLocked: Boolean
            get() = _changeLocked == 1

        /**
         * Every field is optional and nullable, so an empty JSON object still decodes.
         */
        @Serializable
        data class Detail(
            @SerialName("Icon")
            val icon: String? = null,
            @SerialName("Amount")
            val amount: String? = null,
            @SerialName("Type")
            val type: String? = null,
        )
    }
}
