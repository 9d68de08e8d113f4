/*
 * Part of the backend stand-in (see BackendDispatcher and the README, "Stand-ins"): what the main
 * screen asks of the server besides the order's way in the dispatcher. The map tab's orders
 * (api.remote.MapApi, "api/v1/orders/map": the orders on offer, as an order group lists them), a
 * panic the panic screen follows by its id (api.remote.PanicApi, "GetPanic": its place and text,
 * s "1" while it lasts; one unknown or over answers s "0", which sends the app back to the main
 * screen) and the driver's "Go" at the client (the legacy "StartDrive" request: the accepted order
 * in hand at MISSION_PAUSE goes on to MISSION_DO, the way to the destination).
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class MainScreenEndpoints(private val backend: BackendDispatcher) {

    /** A driver's panic: where the driver is and the text the panic screen shows. */
    class Panic(val latitude: Double, val longitude: Double, val text: String)

    /** Panic id -> the panic going on; one that is over is removed. */
    val panics = ConcurrentHashMap<String, Panic>()

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method != "GET") return null
        return when {
            path.endsWith("/api/v1/orders/map") -> backend.groupOrders(null)
            path.endsWith("/GetPanic") -> panic(query["ID"].orEmpty())
            path.endsWith("/StartDrive") -> startDrive(query["ID"]?.toLongOrNull()?.let { backend.order(it) }, driver)
            else -> null
        }
    }

    private fun panic(id: String) = buildJsonObject {
        val panic = panics[id]
        put("s", if (panic != null) "1" else "0")
        put("lat", panic?.latitude ?: 0.0)
        put("lon", panic?.longitude ?: 0.0)
        put("text", panic?.text ?: "The panic is over")
    }

    private fun startDrive(order: BackendDispatcher.Order?, driver: BackendDispatcher.Driver): JsonObject {
        if (order == null) return backend.failure("No such order")
        synchronized(backend) {
            if (order.driver !== driver || order.state != "taken" || !order.accepted) return backend.failure("The order is not yours")
            if (order.progress != "MISSION_PAUSE") return backend.failure("Order ${order.id} can't go now")
            order.progress = "MISSION_DO"
        }
        return buildJsonObject {
            put("s", true)
            put("m", "On the way with order ${order.id}")
        }
    }
}
