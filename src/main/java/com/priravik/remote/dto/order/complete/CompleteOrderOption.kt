/*
 * Serializable order-completion option keyed by capitalized JSON names, whose null value falls
 * back to text chosen by its data type.
 */
package com.priravik.remote.dto.order.complete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteOrderOption(
    @SerialName("Code")
    val code: String = "",
    @SerialName("Value")
    var value: String? = null,
    @SerialName("Name")
    val name: String = "",
    @SerialName("DataType")
    val dataType: Int = 2,
    @SerialName("Dimension")
    val dimension: String = ""
) {

    /**
     * When value is null, type 0 yields "0", type 1 yields "0.0", and any other type, including
     * the default 2, yields empty text.
     */
    val valueOrDefault: String
        get() = this.value ?: when (dataType) {
            0 -> "0"
            1 -> "0.0"
            else -> ""
        }

    val isTaximeterPrice: Boolean
        get() = this.code == "TAXIMETER_PRICE"
}
