/*
 * Part of the backend stand-in (see BackendDispatcher and the README, "Stand-ins"): the call to an
 * order's client that the order details' actions ask for (app.remote.api.OrderApi.getPassengerCall,
 * "api/v1/call/passenger"). The server calls the client of the driver's order when the client has a
 * phone, and keeps the call in the order's clientCalls ("passenger").
 */
package backend

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class OrderDetailsEndpoints(private val backend: BackendDispatcher) {

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method != "GET" || !path.endsWith("/api/v1/call/passenger")) return null
        val order = query["orderId"]?.toLongOrNull()?.let { backend.order(it) } ?: return backend.failure("No such order")
        if (order.driver !== driver) return backend.failure("The order is not yours")
        if (order.clientPhone == null) return backend.failure("The client of order ${order.id} has no phone")
        order.clientCalls += "passenger"
        return buildJsonObject {
            put("s", true)
            put("m", "Calling the client of order ${order.id}")
        }
    }
}
