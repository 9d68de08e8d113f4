/*
 * Decodes a payment status message and code, with checks that compare the status string exactly.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentStatusBlock(
    @SerialName("Message")
    val message: String? = null,
    @SerialName("Status")
    val status: String? = null // e.g. "Done", "InProgress"
) {
    /**
     * Case-sensitive match; a null status yields false.
     */
    fun isDone(): Boolean = status == "Done"
    fun isInProgress(): Boolean = status == "InProgress"
}
