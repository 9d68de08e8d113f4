/*
 * Part of the backend stand-in (see BackendDispatcher and the README, "Stand-ins"): what the main
 * screen asks of the server besides the order's way in the dispatcher. The map tab's orders
 * (api.remote.MapApi, "api/v1/orders/map": the orders on offer, as an order group lists them), a
 * panic the panic screen follows by its id (api.remote.PanicApi, "GetPanic": its place and text,
 * s "1" while it lasts; one unknown or over answers s "0", which sends the app back to the main
 * screen), the driver's alarm (the legacy "Panic" request: with activate=1 a panic of the driver's
 * starts, refused while one is going on; without it the driver's panic ends; the answer is the
 * text the app toasts) and the driver's "Go" at the client (the legacy "StartDrive" request: the
 * accepted order in hand at MISSION_PAUSE goes on to MISSION_DO, the way to the destination).
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class MainScreenEndpoints(private val backend: BackendDispatcher) {

    /** A driver's panic: where the driver is, the text the panic screen shows and the driver it is of. */
    class Panic(val latitude: Double, val longitude: Double, val text: String, val driver: BackendDispatcher.Driver)

    /** Panic id -> the panic going on; one that is over is removed. */
    val panics = ConcurrentHashMap<String, Panic>()
    private val panicIds = AtomicLong()

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method != "GET") return null
        return when {
            path.endsWith("/api/v1/orders/map") -> backend.groupOrders(null)
            path.endsWith("/GetPanic") -> panic(query["ID"].orEmpty())
            path.endsWith("/Panic") -> alarm(driver, query["activate"] == "1")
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

    /** A panic is placed at the driver's place (the city of the driver's base, as the login answer sends it), else at 0, 0. */
    private fun alarm(driver: BackendDispatcher.Driver, activate: Boolean): JsonPrimitive = synchronized(panics) {
        val own = panics.filterValues { it.driver === driver }.keys
        if (!activate) return JsonPrimitive("The alarm is off").also { panics.keys -= own }
        if (own.isNotEmpty()) throw BackendDispatcher.Refused("Your alarm is on already")
        val (latitude, longitude) = backend.cityPositions[driver.baseId] ?: (0.0 to 0.0)
        panics[panicIds.incrementAndGet().toString()] = Panic(latitude, longitude, "Driver ${driver.callsign} needs help", driver)
        JsonPrimitive("The alarm is sent")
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
