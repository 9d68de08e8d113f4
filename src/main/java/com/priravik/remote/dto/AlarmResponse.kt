/*
 * Carries a coordinate pair with optional text and s; kotlinx.serialization and Gson both read it,
 * and the Gson names match the property names.
 */
package com.priravik.remote.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class AlarmResponse(
    @JvmField @SerializedName("lat") val lat: Double,
    @JvmField @SerializedName("lon") val lon: Double,
    @JvmField @SerializedName("text") val text: String? = null,
    @JvmField @SerializedName("s") val s: String? = null
)
