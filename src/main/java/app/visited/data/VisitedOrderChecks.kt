/*
 * Matches an order against visited entries, comparing both id and hash.
 */
package app.visited.data

import app.delivery.OrderShortInfo

internal fun Set<VisitedOrder>.containsOrder(order: OrderShortInfo): Boolean {
    return indexOfFirst { it.id == order.id && it.hash == order.hash } != -1
}
