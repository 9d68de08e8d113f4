/*
 * Carries a purchases block that kotlinx.serialization and Gson both read under the same keys, and
 * turns its nullable fields into display values with fallbacks that the has and is checks build
 * on.
 */
package com.priravik.remote.dto.order

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Purchases(
        @SerialName("Title") @SerializedName("Title") private val title: String? = null,
        @SerialName("TotalAmount") @SerializedName("TotalAmount") private val totalAmount: TotalAmount? = null,
        @SerialName("Items") @SerializedName("Items") val items: List<Item>? = null,
        @SerialName("TypeCode") @SerializedName("TypeCode") private val typeCode: String? = null,
        @SerialName("IconUrl") @SerializedName("IconUrl") private val _iconURL: String? = null
) {

    fun getBalance() = totalAmount?.title ?: ""

    fun getIconUrl() = _iconURL.orEmpty()

    /**
     * A missing type code counts as delivery, so isCourier is false unless the payload says
     * courier.
     */
    fun getType() = typeCode ?: "delivery"

    fun hasBalance() = getBalance().isNotBlank()

    fun hasIconUrl() = getIconUrl().isNotBlank()

    fun hasItems() = !items.isNullOrEmpty()

    fun isCourier() = "courier" == getType()

    /**
     * Returns an empty string when items is null; otherwise it writes an optional bold title, then
     * each item's toString separated by <br>, with none after the last.
     */
    fun assemblyString(): String {
        if (items == null) return ""
        val stringBuilder = StringBuilder(title?.let { "<b>$it</b><br>" } ?: "")
        for (i in items.indices) {
            val item = items[i]
            stringBuilder.append(item.toString())
            if (i < items.lastIndex) stringBuilder.append("<br>")
        }
        return stringBuilder.toString()
    }
}
