package app.order2

/** An order's id and line (version); its string is "orderId_lineId". */
internal data class OrderInfo(val orderId: Long, val lineId: Long) {
    override fun toString(): String = "${orderId}_$lineId"
}
