package com.priravik.screen.recommendation_orders

import app.delivery.OrderInfo
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State.OrderList.ButtonType

/** The button an order list shows for an order: a requested order can be cancelled, any other requested. */
object RecommendationStateMapper {
    fun buttonTypeFor(order: OrderInfo): ButtonType =
        if (order.flags.isRequested) ButtonType.CancelRequest else ButtonType.Request
}

fun OrderInfo.toButtonType(): ButtonType = RecommendationStateMapper.buttonTypeFor(this)
