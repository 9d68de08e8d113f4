/*
 * Serializable order-list response, where a missing Orders field decodes as an empty list.
 */
package app.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.order.OrderShortInfoDto

@Serializable
@SerialName("com.quararo.zones_groups.orderlist.logic.OrderListDto")
data class OrderListDto(
    @SerialName("Orders")
    val orders: List<OrderShortInfoDto> = emptyList(),
) {
    /**
     * Every order is mapped with the same currency symbol, and an empty list yields an empty
     * result.
     */
    fun toSummaries(currencySymbol: String) = orders.map { it.toOrder(currencySymbol) }
}
