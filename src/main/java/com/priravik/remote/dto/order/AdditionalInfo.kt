/*
 * Holds one typed order entry, mapped by Gson and kotlinx.serialization to the same JSON names;
 * its private type code is read only through the checks below.
 */
package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class AdditionalInfo(
    @SerializedName("Type") @SerialName("Type") private val type: String? = null,
    @SerializedName("Value") @SerialName("Value") val value: String? = null,
    @SerializedName("Description") @SerialName("Description") val description: String? = null,
) {
    val isRouteToOrder: Boolean
        get() = "FLEN" == type

    val isRouteByOrder: Boolean
        get() = "LEN" == type

    val isTimeToOrder: Boolean
        get() = "FTIME" == type

    /**
     * True only when all three fields are non-null and non-blank.
     */
    fun isValid() =
        !type.isNullOrBlank() && !value.isNullOrBlank() && !description.isNullOrBlank()
}
