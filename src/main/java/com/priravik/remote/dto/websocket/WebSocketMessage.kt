/*
 * Gson envelope for a WebSocket message; every field is nullable, so a key missing from the JSON
 * leaves null.
 */
package com.priravik.remote.dto.websocket

import com.google.gson.annotations.SerializedName

internal data class WebSocketMessage(
    @SerializedName("type") val type: String?,
    @SerializedName("data") val data: String?,
    @SerializedName("event") val event: String?,
    @SerializedName("guid") val guid: String?
)
