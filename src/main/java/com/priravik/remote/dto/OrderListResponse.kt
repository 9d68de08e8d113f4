package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A list of orders (the orders map, an order group's orders); a missing "Orders" decodes as empty.
 */
@Serializable
data class OrderListResponse(
    @SerialName("Orders")
    val orders: List<OrderShortInformation> = emptyList()
) : BaseResponse()
