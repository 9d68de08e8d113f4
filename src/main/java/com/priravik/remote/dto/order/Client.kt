/*
 * Holds one client entry from an order payload, readable by both Gson and kotlinx.serialization
 * through matching field names. Raw nullable fields stay private and are read through derived,
 * non-null properties.
 */
package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Client(
    @SerializedName("Id") @SerialName("Id") private val _id: String? = null,
    @SerializedName("Status") @SerialName("Status") private val status: String? = null,
    @SerializedName("ReservedSeatsCount") @SerialName("ReservedSeatsCount") private val reservedSeatsCount: Int? = null,
    @SerializedName("ReservedSeatsCountText")
    @SerialName("ReservedSeatsCountText")
    val reservedSeatsCountCompat: String? = null,
    @SerializedName("TotalAmount") @SerialName("TotalAmount") private val totalAmount: String? = null,
    @SerializedName("Name") @SerialName("Name") val name: String? = null,
    @SerializedName("Type") @SerialName("Type") private val _type: String? = null,
    @SerializedName("IsCallAvailable") @SerialName("IsCallAvailable") private val _isCallAvailable: Long? = null,
    @SerializedName("PhotoUrl") @SerialName("PhotoUrl") val photoUrl: String? = null,
    var canRemove: Boolean = false
) {
    /**
     * A missing or null Id yields an empty string instead of null.
     */
    val id: String
        get() = _id ?: ""
    /**
     * True only when IsCallAvailable is exactly 1; null, 0 or any other number gives false.
     */
    val isAvailable: Boolean
        get() = _isCallAvailable == 1L
    /**
     * Type match is exact and case-sensitive, so at most one of the three role flags is true, and
     * null or other values leave all false.
     */
    val isReceiver: Boolean
        get() = _type == "RECEIVER"
    val isSender: Boolean
        get() = _type == "SENDER"
    val isCreator: Boolean
        get() = _type == "CREATOR"
}
