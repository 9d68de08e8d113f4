/*
 * Gson payload for an "OrderId" number; orderId stays null when the key is absent.
 */
package com.priravik.remote.dto.websocket.data

import com.google.gson.annotations.SerializedName

internal data class ChangeOrderData(

    @SerializedName("OrderId")
    var orderId: Long? = null
)
