/*
 * Decodes an entry whose numeric flags become Boolean properties, each true only when its stored
 * value equals 1, so 0, 2 or a missing key all yield false.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CancelOrderType(
    @SerialName("Id")
    val id: Long = 0L,
    @SerialName("Name")
    val title: String = "",
    @SerialName("Hint")
    val description: String = "",
    @SerialName("NeedComment")
    private val needComment: Long = 0,
    @SerialName("NeedCallToClient")
    private val needCallToClient: Long = 0,
    @SerialName("CanEditAddPrices")
    private val canEditAddPrices: Long = 0
) {
    /**
     * Excluded from serialization, so it starts empty after decoding and is never encoded.
     */
    @Transient
    var reasonMessage: String = ""

    val requireEnterMessage: Boolean
        get() = needComment == 1L

    val canCallToClient: Boolean
        get() = needCallToClient == 1L

    val canEditOptions: Boolean
        get() = canEditAddPrices == 1L
}
