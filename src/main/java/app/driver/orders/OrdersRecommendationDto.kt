/*
 * A serializable recommended-orders response that converts itself to the domain model.
 */
package app.driver.orders

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.order.OrderFullInfoDto

/**
 * A null IsVisible maps to not visible, as do 0 or 2, and an absent Orders key decodes as an empty
 * list.
 */
@Serializable
data class OrdersRecommendationDto(
        @SerialName("IsVisible") val isVisible: Int?,
        @SerialName("Orders") val orders: List<OrderFullInfoDto> = emptyList(),
) : BaseResponse() {

    // The server sends visibility as a number; only 1 means visible.
    fun toDomain(): OrdersRecommendation =
            OrdersRecommendation(isVisible = isVisible == 1, orders = orders.map(OrderFullInfoDto::toDomain))
}
