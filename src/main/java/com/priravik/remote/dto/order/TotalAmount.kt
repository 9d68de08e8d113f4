/*
 * Holds a titled amount as two nullable strings, keyed "Title" and "Value" for both Gson and
 * kotlinx serialization.
 */
package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TotalAmount(
    @SerializedName("Title")
    @SerialName("Title")
    val title: String? = null,

    @SerializedName("Value")
    @SerialName("Value")
    val value: String? = null
)
