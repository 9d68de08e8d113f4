/*
 * The backend stand-in's shared intercity orders (app.remote.api.SharedIntercityApi), beside
 * BackendDispatcher (see its header): the order form (the driver's cars with their seats, the
 * seats, the seat cost and the start date with their ranges), creating and editing a driver's
 * order (one order per form's guid), the driver's orders (the "shared-intercity" order group), one
 * order with its passengers (the order info), starting it, taking a passenger off it, and the legacy
 * cancel request. A form without both addresses, with a car that isn't the driver's, seats beyond
 * the car's, no seat cost or a date outside the range is refused. The removal of a client from an
 * order of the dispatcher's stays with the dispatcher.
 */
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class SharedIntercityEndpoints(private val backend: BackendDispatcher) {

    /** A passenger who booked seats on an order. */
    class Passenger(val id: String, val name: String, val seats: Int)

    /** A driver's shared intercity order: its route (two points as the app sends them), car, start (seconds), seats and seat cost. */
    class IntercityOrder(
        val id: Long, val driver: BackendDispatcher.Driver, val guid: String,
        var addresses: List<JsonObject>, var carId: Long, var dateStart: Long, var seats: Int, var seatCost: String, var comment: String?
    ) {
        val passengers: MutableList<Passenger> = java.util.Collections.synchronizedList(mutableListOf())

        @Volatile
        var started = false

        @Volatile
        var cancelled = false

        /** Whether the order list shows it as a compact row (displayCompact): its route's ends and seats. */
        @Volatile
        var displayCompact = false
    }

    /** Car id -> the seats it offers (a car not named offers 4). */
    val carSeats = ConcurrentHashMap<String, Int>()

    /** How many days ahead an order may start. */
    @Volatile
    var bookingDays = 30

    private val orders = ConcurrentHashMap<Long, IntercityOrder>()
    private var nextId = 500_000L

    fun orders(driver: BackendDispatcher.Driver): List<IntercityOrder> = orders.values.filter { it.driver === driver }.sortedBy { it.id }

    fun order(id: Long): IntercityOrder? = orders[id]

    private val orderPath = Regex("/api/v1/shared-intercity/order/(\\d+)/(edit/form|edit|start)$")
    private val infoPath = Regex("/api/v2/order/(\\d+)$")
    private val clientPath = Regex("/api/v1/shared-intercity/orders/(\\d+)/clients/([^/]+)/remove$")

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method == "GET" && path.endsWith("/api/v1/shared-intercity/order-create/form")) return form(driver, null)
        if (method == "POST" && path.endsWith("/api/v1/shared-intercity/order-create")) return save(driver, null, body)
        if (method == "GET" && path.endsWith("/api/v3/order-group/shared-intercity/orders")) return list(driver)
        if (method == "GET" && path.endsWith("/Cancel")) {
            val order = query["order"]?.toLongOrNull()?.let { orders[it] } ?: return null
            if (order.driver !== driver) throw BackendDispatcher.Refused("The order is not yours")
            order.cancelled = true
            return JsonPrimitive("Order ${order.id} is cancelled")
        }
        infoPath.find(path)?.let {
            val order = orders[it.groupValues[1].toLong()] ?: return null
            if (method != "GET") return null
            return if (order.driver === driver) info(order) else backend.failure("The order is not yours")
        }
        clientPath.find(path)?.let {
            val order = orders[it.groupValues[1].toLong()] ?: return null
            if (method != "POST") return null
            if (order.driver !== driver) return backend.failure("The order is not yours")
            if (!order.passengers.removeIf { passenger -> passenger.id == it.groupValues[2] }) return backend.failure("No such client on order ${order.id}")
            return buildJsonObject { put("s", true); put("m", "Client ${it.groupValues[2]} is off order ${order.id}") }
        }
        val match = orderPath.find(path) ?: return null
        val order = orders[match.groupValues[1].toLong()]?.takeIf { it.driver === driver } ?: return backend.failure("No such order")
        return when ("$method ${match.groupValues[2]}") {
            "GET edit/form" -> form(driver, order)
            "POST edit" -> save(driver, order, body)
            "POST start" -> {
                if (order.cancelled) return backend.failure("Order ${order.id} is cancelled")
                order.started = true
                buildJsonObject { put("s", true); put("m", "Order ${order.id} is on its way") }
            }
            else -> null
        }
    }

    private fun cars(driver: BackendDispatcher.Driver) = synchronized(driver.cars) { driver.cars.toMap() }

    private fun seatsOf(carId: String) = carSeats[carId] ?: 4

    private fun now() = System.currentTimeMillis() / 1000

    /** The form: a new order's (the driver's car in use, one seat, from now on) or an order's own values. */
    private fun form(driver: BackendDispatcher.Driver, order: IntercityOrder?) = buildJsonObject {
        val carId = order?.carId?.toString() ?: driver.currentCar ?: cars(driver).keys.firstOrNull()
        put("s", true)
        put("Guid", order?.guid ?: UUID.randomUUID().toString())
        put("Autos", buildJsonArray {
            cars(driver).forEach { (id, name) -> add(buildJsonObject { put("Id", id.toLong()); put("FullName", name); put("SeatsCount", seatsOf(id)) }) }
        })
        put("Addresses", buildJsonObject { put("Value", JsonArray(order?.addresses.orEmpty())) })
        put("SelectedAutoId", buildJsonObject { carId?.toLongOrNull()?.let { put("Value", it) } })
        put("AvailableSeats", buildJsonObject {
            put("Value", order?.seats ?: 1)
            put("Range", buildJsonObject { put("Min", 1); put("Max", carId?.let { seatsOf(it) } ?: 1) })
        })
        put("DateStart", buildJsonObject {
            put("Value", order?.dateStart ?: now())
            put("Range", buildJsonObject { put("Min", now()); put("Max", now() + bookingDays * 86_400L) })
        })
        put("SeatCost", buildJsonObject { order?.let { put("Value", it.seatCost) } })
        put("Comment", buildJsonObject { order?.comment?.let { put("Value", it) } })
    }

    /** Creates an order from the form (the same guid gives the same order) or changes the order given. */
    private fun save(driver: BackendDispatcher.Driver, order: IntercityOrder?, body: JsonObject): JsonObject {
        val guid = body.text("Guid") ?: return backend.failure("No form")
        if (order == null) orders.values.firstOrNull { it.guid == guid && it.driver === driver }?.let { return created(it) }
        val addresses = (body["Addresses"] as? JsonArray)?.map { it.jsonObject } ?: order?.addresses.orEmpty()
        if (addresses.size != 2) return backend.failure("Give the start and the end of the route")
        val carId = (body["SelectedAutoId"] as? JsonPrimitive)?.longOrNull ?: order?.carId
            ?: driver.currentCar?.toLongOrNull() ?: return backend.failure("Choose a car")
        if (carId.toString() !in cars(driver)) return backend.failure("Car $carId is not yours")
        val seats = (body["AvailableSeats"] as? JsonPrimitive)?.intOrNull ?: order?.seats ?: 1
        if (seats !in 1..seatsOf(carId.toString())) return backend.failure("The car has ${seatsOf(carId.toString())} seats")
        val seatCost = body.text("SeatCost") ?: order?.seatCost
        if ((seatCost?.toDoubleOrNull() ?: 0.0) <= 0.0) return backend.failure("Give the seat cost")
        val dateStart = (body["DateStart"] as? JsonPrimitive)?.longOrNull ?: order?.dateStart ?: return backend.failure("Give the start")
        if (dateStart < now() - 300 || dateStart > now() + bookingDays * 86_400L) return backend.failure("The start is out of range")
        val comment = body.text("Comment") ?: order?.comment
        if (order != null) {
            synchronized(order) {
                order.addresses = addresses; order.carId = carId; order.seats = seats
                order.seatCost = seatCost!!; order.dateStart = dateStart; order.comment = comment
            }
            return buildJsonObject { put("s", true); put("m", "Order ${order.id} is changed") }
        }
        return created(addOrder(driver, addresses, carId, dateStart, seats, seatCost!!, comment, guid))
    }

    /** A new order of the driver's, under an id no other order has. */
    @Synchronized
    fun addOrder(
        driver: BackendDispatcher.Driver, addresses: List<JsonObject>, carId: Long, dateStart: Long, seats: Int, seatCost: String,
        comment: String? = null, guid: String = UUID.randomUUID().toString()
    ): IntercityOrder {
        while (backend.order(nextId) != null || orders.containsKey(nextId)) nextId++
        return IntercityOrder(nextId++, driver, guid, addresses, carId, dateStart, seats, seatCost, comment).also { orders[it.id] = it }
    }

    private fun created(order: IntercityOrder) = buildJsonObject { put("s", true); put("OrderId", order.id) }

    private fun dateString(seconds: Long) = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(Date(seconds * 1000))

    private fun route(order: IntercityOrder) = JsonArray(order.addresses.mapIndexed { index, point -> JsonObject(point + ("Index" to JsonPrimitive(index))) })

    private fun reserved(order: IntercityOrder) = synchronized(order.passengers) { order.passengers.sumOf { it.seats } }

    /** The driver's orders not cancelled, by start, as the order list reads them. */
    private fun list(driver: BackendDispatcher.Driver) = buildJsonObject {
        put("s", true)
        put("Orders", buildJsonArray {
            orders(driver).filter { !it.cancelled }.sortedBy { it.dateStart }.forEach { order ->
                add(buildJsonObject {
                    put("Id", order.id)
                    put("GroupType", "shared-intercity")
                    put("DateStartString", dateString(order.dateStart))
                    put("Price", order.seatCost.toDouble())
                    put("PriceBlock", buildJsonObject { put("PriceInfo", buildJsonObject { put("PriceString", order.seatCost) }) })
                    put("RouteBlock", buildJsonObject { put("Addresses", route(order)) })
                    put("ClientsBlock", buildJsonObject { put("SeatsNumber", order.seats); put("SeatsReserved", reserved(order)) })
                    if (order.displayCompact) put("displayCompact", true)
                })
            }
        })
    }

    /** One order as its screen reads it: start, route, seat cost and the passengers on its seats. */
    private fun info(order: IntercityOrder) = buildJsonObject {
        put("s", true)
        put("Id", order.id)
        put("OrderVersion", "1")
        put("Hash", 1)
        put("TariffTypeName", "Shared intercity")
        put("DateStart", dateString(order.dateStart))
        put("DateStartString", dateString(order.dateStart))
        put("DriverAutoList", buildJsonArray { add(JsonPrimitive(order.carId)) })
        put("Flags", buildJsonObject { put("IsCancelled", if (order.cancelled) 1 else 0) })
        put("PriceDetailsBlock", buildJsonObject {
            put("PriceInfo", buildJsonObject {
                put("PriceString", (order.seatCost.toDouble() * reserved(order)).toString())
                put("SeatPriceString", order.seatCost)
            })
        })
        put("GeoInformationBlock", buildJsonObject { put("Addresses", route(order)) })
        put("ClientInformation", buildJsonObject {
            put("SeatsNumber", order.seats)
            put("SeatsReserved", reserved(order))
            put("Clients", buildJsonArray {
                synchronized(order.passengers) { order.passengers.toList() }.forEach {
                    add(buildJsonObject { put("Id", it.id); put("Name", it.name); put("ReservedSeatsCount", it.seats)
                        put("ReservedSeatsCountText", if (it.seats == 1) "1 seat" else "${it.seats} seats") })
                }
            })
        })
    }

    private fun JsonObject.text(key: String) = with(backend) { string(key) }
}
