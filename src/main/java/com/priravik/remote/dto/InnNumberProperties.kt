/*
 * Holds a change-permission flag, optional info and description text, and a self-employment flag,
 * mapped through Gson's SerializedName rather than kotlinx.serialization.
 */
package com.priravik.remote.dto

import com.google.gson.annotations.SerializedName

data class InnNumberProperties(
    @SerializedName("ChangeAllowed")
    val changeAllowed: Boolean = false,
    @SerializedName("Info")
    val info: String? = null,
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("SelfEmploymentIsActive")
    private val _selfEmploymentIsActive: Boolean? = null
) {
    /**
     * Collapses the nullable backing value to a plain Boolean: true only when the flag is exactly
     * true, so null or absent reads as false.
     */
    val selfEmploymentIsActive: Boolean get() = _selfEmploymentIsActive == true
}
