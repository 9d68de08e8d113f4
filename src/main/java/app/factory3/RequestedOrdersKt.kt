/*
 * Tells whether a requested-order set has an entry whose id and hash both match a full or short
 * delivery order, using a linear scan.
 */
package app.factory3

import app.delivery.OrderInfo
import app.delivery.OrderShortInfo

fun Set<RequestedOrder>.containsOrder(order: OrderInfo) = indexOfFirst { it.id == order.id && it.hash == order.hash } != -1

fun Set<RequestedOrder>.containsOrder(order: OrderShortInfo) = indexOfFirst { it.id == order.id && it.hash == order.hash } != -1
