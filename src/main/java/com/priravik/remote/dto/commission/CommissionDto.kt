/*
 * Holds a serializable commission: a name and a list of title/value rows, read from capitalized
 * keys.
 */
package com.priravik.remote.dto.commission

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "Items" becomes an empty list when the key is absent, while "Name" has no default even though it
 * may be null.
 */
@Serializable
data class CommissionDto(
        @SerialName("Name")
        val name: String?,
        @SerialName("Items")
        val items: List<ItemDto> = emptyList()
) {

    /**
     * None of these fields has a default, so each row must carry all three keys.
     */
    @Serializable
    data class ItemDto(
            @SerialName("Title")
            val title: String,
            @SerialName("Value")
            val value: String,
            @SerialName("Accent")
            val accent: Boolean
    )
}
