package app.order.ui

/**
 * The auto-assign banner row that the order list puts among the orders (third, or last in a
 * shorter list); a tap on it opens the auto-assign advertising screen.
 */
object InlineBanner : ListItem
