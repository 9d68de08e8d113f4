/*
 * Pairs an OrderInfo with an index. toString gives the OrderInfo text, an underscore and the
 * index, so index 3 ends in "_3".
 */
package app.order2

/**
 * OrderInfo + index.
 */
internal data class OrderKey(private val orderInfo: OrderInfo, private val index: Int) {
    constructor(orderId: Long, lineId: Long, index: Int) : this(OrderInfo(orderId, lineId), index)

    override fun toString(): String {
        return "${orderInfo}_$index"
    }

    companion object {}
}
