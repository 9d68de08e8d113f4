package app.order.ui

import app.delivery.OrderInfo

/**
 * Input to renderComments; each null or blank part adds no tile.
 */
data class CommentsState(
    val purchases: OrderInfo.Purchases?,
    val dopInfo: String?,
    val clientsInfo: OrderInfo.ClientsInfo?
)
