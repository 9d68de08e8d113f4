/*
 * Gson payload reading nullable strings from the JSON "id" and "text" keys.
 */
package com.priravik.remote.dto.websocket.data

import com.google.gson.annotations.SerializedName

internal data class OrderOfferData(
    @SerializedName("id") val id: String?,
    @SerializedName("text") val text: String?
)
