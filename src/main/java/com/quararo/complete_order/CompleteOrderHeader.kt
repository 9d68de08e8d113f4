/*
 * Header items for a completed-order list, each keyed by its price detail type.
 */
package com.quararo.complete_order

import com.priravik.remote.dto.order.complete.CompleteOrderResponseEx
import app.instructions.KeyedItem

sealed class CompleteOrderHeader(private val type: String) : KeyedItem(type) {

    /**
     * When detail.type is null, the key falls back to short_type or long_type, so two such headers
     * of one subtype share a key.
     */
    override val key: String get() = type

    /** Короткий тип счета*/
    data class ShortCompleteHeader(
        val detail: CompleteOrderResponseEx.Price.Detail,
    ) : CompleteOrderHeader(detail.type ?: "short_type")

    /** Длинный тип счета*/
    data class LongCompleteHeader(
        val detail: CompleteOrderResponseEx.Price.Detail,
    ) : CompleteOrderHeader(detail.type ?: "long_type")
}
