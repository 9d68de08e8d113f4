/*
 * Holds an account's payment data decoded from JSON, mapping capitalized keys to properties; the
 * defaults let objects with missing keys still decode.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountPayments(
    @SerialName("AlternativePaymentMethodsUrl")
    val alternativePaymentMethodUrl: String? = null,
    @SerialName("SumAdditionalInfo")
    val sumAdditionalInfo: String = "",
    @SerialName("PaymentMethods")
    val paymentMethods: List<PaymentMethod> = listOf(),
    @SerialName("ConfidentialityPolicyUrl")
    val link: SimpleListItem = SimpleListItem()
) {
    /**
     * Also true when PaymentMethods was missing and the empty default list was used.
     */
    fun isMethodsEmpty() = paymentMethods.isEmpty()
}
