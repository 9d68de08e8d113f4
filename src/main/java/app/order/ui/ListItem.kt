package app.order.ui

/**
 * A row of the order list: an order card (OrderShortItem) or a section header.
 */
interface ListItem
