/*
 * Part of the backend stand-in (see BackendDispatcher and the README, "Stand-ins"): the calls of the
 * order's actions that its settings open. A receipt for the driver's order that allows one (the
 * legacy "Fiscalize", app.remote.api.OrderApi.getFiscalization too), recorded in the order's
 * receipts; the end of the client's waiting for the order in hand that allows it (the legacy
 * "DriveWait", answered with its text; one the state refuses is answered 409, as "OrderAccept");
 * a closed order that may be reopened, back in the driver's hands (api/v1/order/{id}/reopen); a
 * preorder the driver booked, taken into hand ("Take the order": api/v1/next-order/{id}/accept, as
 * the app sends it); and a call to one of a delivery's people (api/v1/order/{id}/client/{id}/call),
 * kept in the order's clientCalls ("client <id>").
 */
package backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class OrderActionsEndpoints(private val backend: BackendDispatcher) {

    private val reopenPath = Regex("/api/v1/order/(\\d+)/reopen$")
    private val nextAcceptPath = Regex("/api/v1/next-order/(\\d+)/accept$")
    private val clientCallPath = Regex("/api/v1/order/(\\d+)/client/([^/]+)/call$")

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method == "GET" && path.endsWith("/Fiscalize")) return fiscalize(query["orderId"]?.toLongOrNull()?.let { backend.order(it) }, driver)
        if (method == "GET" && path.endsWith("/DriveWait")) return endWaiting(query["ID"]?.toLongOrNull()?.let { backend.order(it) }, driver)
        reopenPath.find(path)?.let {
            if (method != "POST") return null
            return reopen(backend.order(it.groupValues[1].toLong()) ?: return backend.failure("No such order"), driver)
        }
        nextAcceptPath.find(path)?.let {
            val order = backend.order(it.groupValues[1].toLong())
            // Only a booked preorder; a next order offered is the dispatcher's own.
            if (method != "POST" || order?.state != "preorder") return null
            return takePreorder(order, driver)
        }
        clientCallPath.find(path)?.let {
            if (method != "POST") return null
            val order = backend.order(it.groupValues[1].toLong()) ?: return backend.failure("No such order")
            return callDeliveryClient(order, driver, it.groupValues[2])
        }
        return null
    }

    private fun answer(message: String) = buildJsonObject {
        put("s", true)
        put("m", message)
    }

    private fun refusal(message: String) = buildJsonObject {
        put("s", false)
        put("m", message)
    }

    /** A receipt for the driver's order in hand or closed, when the order allows one. */
    private fun fiscalize(order: BackendDispatcher.Order?, driver: BackendDispatcher.Driver): JsonObject {
        if (order == null) return refusal("No such order")
        if (order.driver !== driver || (order.state != "taken" && order.state != "completed")) return refusal("The order is not yours")
        if (!order.fiscalization) return refusal("Order ${order.id} takes no receipt")
        val receipt = "Receipt ${order.receipts.size + 1} for order ${order.id} is issued"
        order.receipts += receipt
        return answer(receipt)
    }

    /** The client's waiting for the order in hand ends, when the order allows waiting. */
    private fun endWaiting(order: BackendDispatcher.Order?, driver: BackendDispatcher.Driver): JsonElement {
        if (order == null) throw BackendDispatcher.Refused("No such order")
        synchronized(backend) {
            if (order.driver !== driver || order.state != "taken") throw BackendDispatcher.Refused("The order is not yours")
            if (!order.waitingClient) throw BackendDispatcher.Refused("Order ${order.id} has no waiting")
            order.waitingEnded = true
        }
        return JsonPrimitive("The waiting for the client of order ${order.id} ended")
    }

    /** The driver's closed order, when it may be reopened and no other is in hand, is in hand again. */
    private fun reopen(order: BackendDispatcher.Order, driver: BackendDispatcher.Driver): JsonObject {
        synchronized(backend) {
            if (order.driver !== driver || order.state != "completed") return refusal("The order is not yours")
            if (!order.reopenAvailable) return refusal("Order ${order.id} can't be reopened")
            if (backend.orders.values.any { it.driver === driver && it.state == "taken" }) return refusal("You already have an order")
            order.state = "taken"
            order.accepted = true
            order.paid = null
            order.progress = "MISSION_DO"
        }
        return answer("Order ${order.id} is in your hands again")
    }

    /** The driver's booked preorder is in hand, accepted, when no other is. */
    private fun takePreorder(order: BackendDispatcher.Order, driver: BackendDispatcher.Driver): JsonObject {
        synchronized(backend) {
            if (order.driver !== driver || order.state != "preorder") return refusal("The order is not yours")
            if (backend.orders.values.any { it.driver === driver && it.state == "taken" }) return refusal("You already have an order")
            order.state = "taken"
            order.accepted = true
        }
        return answer("Order ${order.id} is yours now")
    }

    /** The server calls a delivery's person who has a phone, for the driver of the order in hand. */
    private fun callDeliveryClient(order: BackendDispatcher.Order, driver: BackendDispatcher.Driver, clientId: String): JsonObject {
        if (order.driver !== driver || order.state != "taken") return refusal("The order is not yours")
        val client = order.deliveryClients.firstOrNull { it.id == clientId } ?: return refusal("No such client on order ${order.id}")
        if (client.phone == null) return refusal("${client.name} has no phone")
        order.clientCalls += "client $clientId"
        return answer("Calling ${client.name}")
    }
}
