/*
 * Holds the optional inputs that renderComments turns into tiles.
 */
package app.order.ui

import app.delivery.OrderInfo

data class CommentsState(
    val purchases: OrderInfo.Purchases2?,
    val dopInfo: String?,
    val clientsInfo: OrderInfo.ClientsInfo?
)
