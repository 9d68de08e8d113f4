/*
 * Part of the backend stand-in (see BackendDispatcher): the driver's services beside the orders,
 * each answered from the state kept here, in the shapes the app's DTOs read. The photo control
 * (api.remote.DriverProfileApi.getAutoReviewInfo: a review's required photos by the review's code),
 * the surveys (api.remote.AnnouncementChatApi.getDriverSurveys), the gas stations
 * (gasstations.GasStationApi: the stations around a point with their fuel filters, one station's
 * pumps, a refuel at a pump, which the station then finishes or the driver cancels) and the shifts
 * (api.remote.ShiftApi: the shifts on sale in their groups, buying one, activating one bought),
 * and the maps (the online tile sources the login answer names, the offline maps of api.remote.MapApi).
 */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.put

class DriverServicesEndpoints(private val backend: BackendDispatcher) {

    /**
     * A photo the photo control asks for: code, the type's name, its status ("Required", "Checking", ...), the checker's
     * comment, where its file may come from ("Camera", "Gallery", "Storage"), the camera's orientation (0 any, 1 landscape,
     * 2 portrait) and the largest size wanted.
     */
    class Photo(
        val code: String, val typeName: String, @Volatile var status: String, @Volatile var comment: String? = null,
        val sources: List<String> = listOf("Camera", "Gallery"), val orientation: Int = 0, val width: Int = 1280, val height: Int = 960,
    )

    /** Review code -> the photos it asks for, in order. */
    val reviews = ConcurrentHashMap<String, List<Photo>>()

    /** A survey: its page's address; new until the driver has seen it. */
    class Survey(val id: String, val title: String, val url: String, val isNew: Boolean)

    val surveys: MutableList<Survey> = java.util.Collections.synchronizedList(mutableListOf())

    /** A fuel a pump sells: code (a filter's code), name, price per litre. */
    class Fuel(val code: String, val name: String, val pricePerLiter: Double)

    class Pump(val uid: String, val number: Int, val fuels: List<Fuel>, @Volatile var isAvailable: Boolean = true)

    class Station(
        val uid: String, val name: String, val address: String, val latitude: Double, val longitude: Double,
        val orderingProcedure: String, val pumps: List<Pump>,
    )

    val stations: MutableList<Station> = java.util.Collections.synchronizedList(mutableListOf())

    /** Fuel code -> its name: the filters the station list offers. */
    val fuelFilters: MutableMap<String, String> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /** The fuel codes the driver selected in the filters. */
    val selectedFilters: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    /** A refuel asked for at a pump: its status code goes BENZUBER_NEW -> BENZUBER_CLOSED_OK (the station) or _CANCEL (the driver). */
    class Refuel(val uid: String, val driver: BackendDispatcher.Driver, val station: Station, val pump: Pump, val fuel: Fuel, val liters: Double) {
        @Volatile
        var status: String = "BENZUBER_NEW"
    }

    val refuels = ConcurrentHashMap<String, Refuel>()

    /** The station has filled the car up: the refuel is closed. */
    fun finishRefuel(uid: String) {
        refuels.getValue(uid).status = "BENZUBER_CLOSED_OK"
    }

    /** A shift on sale in a group; bought by a driver it can be activated, once. */
    class Shift(val id: Long, val group: String?, val title: String, val price: Double, val organizationName: String?) {
        @Volatile
        var buyer: BackendDispatcher.Driver? = null

        @Volatile
        var active: Boolean = false
    }

    val shifts: MutableList<Shift> = java.util.Collections.synchronizedList(mutableListOf())

    /** A map source: online tiles (the login answer's MapTileSources) or an offline map file with its size and checksum. */
    class MapSource(val id: String, val name: String, val url: String, val size: Long = 0, val md5: String = "")

    val onlineMaps: MutableList<MapSource> = java.util.Collections.synchronizedList(mutableListOf())
    val offlineMaps: MutableList<MapSource> = java.util.Collections.synchronizedList(mutableListOf())

    fun tileSources() = buildJsonArray {
        synchronized(onlineMaps) { onlineMaps.toList() }.forEach { add(buildJsonObject { put("Id", it.id); put("Name", it.name); put("MaxZoom", 18); put("RasterUrl", it.url) }) }
    }

    private val stationPath = Regex("/api/v1/gas-station/([^/]+)$")
    private val refillPath = Regex("/api/v1/gas-station/([^/]+)/([^/]+)/refill$")
    private val refuelPath = Regex("/api/v1/gas-station/refill/([^/]+)$")
    private val shiftPath = Regex("/api/v1/shift/(\\d+)/(buy|activate)$")

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        with(backend) {
            if (method == "GET" && path.endsWith("/GetAutoReviewInfo")) return photos(query["photoType"].orEmpty())
            if (method == "GET" && path.endsWith("/GetDriverSurveys")) return surveyList()
            if (method == "GET" && path.endsWith("/api/v1/maps/vector")) return buildJsonObject {
                put("s", true)
                put("Sources", buildJsonArray {
                    synchronized(offlineMaps) { offlineMaps.toList() }.forEach {
                        add(buildJsonObject { put("Name", it.name); put("RegionName", it.name); put("Url", it.url); put("FileName", "${it.id}.mbtiles"); put("Size", it.size); put("MD5", it.md5) })
                    }
                })
            }
            if (method == "GET" && path.endsWith("/api/v1/gas-stations")) {
                return stationList(query["latitude"]?.toDoubleOrNull(), query["longitude"]?.toDoubleOrNull())
            }
            if (method == "POST" && path.endsWith("/api/v1/gas-station/filter")) return selectFilters(body)
            refuelPath.find(path)?.let {
                val refuel = refuels[it.groupValues[1]]?.takeIf { r -> r.driver === driver } ?: return failure("No such refuel")
                return when (method) {
                    "GET" -> refuel(refuel)
                    "DELETE" -> cancelRefuel(refuel)
                    else -> null
                }
            }
            refillPath.find(path)?.let {
                if (method != "POST") return null
                return startRefuel(driver, it.groupValues[1], it.groupValues[2], body)
            }
            stationPath.find(path)?.let {
                if (method != "GET") return null
                val station = station(it.groupValues[1]) ?: return failure("No such gas station")
                return pumps(station)
            }
            if (method == "GET" && path.endsWith("/api/v1/shifts")) return shiftList(driver)
            shiftPath.find(path)?.let {
                if (method != "POST") return null
                val shift = synchronized(shifts) { shifts.firstOrNull { s -> s.id == it.groupValues[1].toLong() } } ?: return failure("No such shift")
                return if (it.groupValues[2] == "buy") buy(shift, driver) else activate(shift, driver)
            }
        }
        return null
    }

    private fun photos(code: String) = buildJsonArray {
        reviews[code].orEmpty().forEach { photo ->
            add(buildJsonObject {
                put("Code", photo.code)
                put("TypeId", photo.code)
                put("TypeName", photo.typeName)
                put("Status", photo.status)
                put("StatusCode", photo.status)
                photo.comment?.let { put("Comment", it) }
                put("CommentAvailable", 0)
                put("Delete", 0)
                put("CameraOrientation", photo.orientation)
                put("Width", photo.width)
                put("Height", photo.height)
                put("TypesForUpload", buildJsonArray { photo.sources.forEach { add(JsonPrimitive(it)) } })
            })
        }
    }

    private fun surveyList() = buildJsonArray {
        synchronized(surveys) { surveys.toList() }.forEach { survey ->
            add(buildJsonObject {
                put("k", survey.id)
                put("v", survey.title)
                put("u", survey.url)
                put("s", if (survey.isNew) "1" else "0")
            })
        }
    }

    private fun station(uid: String) = synchronized(stations) { stations.firstOrNull { it.uid == uid } }

    /** The stations nearest first (distance in km from the point sent; 0 without one). */
    private fun stationList(latitude: Double?, longitude: Double?) = buildJsonObject {
        fun distance(station: Station): Double {
            if (latitude == null || longitude == null) return 0.0
            val dLat = Math.toRadians(station.latitude - latitude)
            val dLon = Math.toRadians(station.longitude - longitude) * Math.cos(Math.toRadians(latitude))
            return Math.round(Math.sqrt(dLat * dLat + dLon * dLon) * 6371.0 * 10) / 10.0
        }
        put("s", true)
        put("Filters", buildJsonArray {
            synchronized(fuelFilters) { fuelFilters.toMap() }.forEach { (code, name) ->
                add(buildJsonObject {
                    put("Code", code)
                    put("Name", name)
                    put("IsSelected", if (code in selectedFilters) 1 else 0)
                })
            }
        })
        put("GasStations", buildJsonArray {
            synchronized(stations) { stations.toList() }.sortedBy(::distance).forEach { station ->
                add(buildJsonObject {
                    put("UID", station.uid)
                    put("Name", station.name)
                    put("Address", station.address)
                    put("Distance", distance(station))
                    put("Position", buildJsonObject { put("Latitude", station.latitude); put("Longitude", station.longitude) })
                    put("OrderingProcedure", station.orderingProcedure)
                    put("RelatedToFilters", buildJsonArray {
                        station.pumps.flatMap { it.fuels }.map { it.code }.distinct().forEach { add(JsonPrimitive(it)) }
                    })
                })
            }
        })
    }

    private fun BackendDispatcher.selectFilters(body: JsonObject): JsonObject {
        val codes = (body["SelectedFilters"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: return failure("No filters")
        synchronized(selectedFilters) {
            selectedFilters.clear()
            selectedFilters.addAll(codes)
        }
        return ok()
    }

    private fun pumps(station: Station) = buildJsonObject {
        put("s", true)
        put("GasPumps", buildJsonArray {
            station.pumps.forEach { pump ->
                add(buildJsonObject {
                    put("UID", pump.uid)
                    put("Number", pump.number)
                    put("IsAvailable", if (pump.isAvailable) 1 else 0)
                    put("FuelTypes", buildJsonArray {
                        pump.fuels.forEach { fuel ->
                            add(buildJsonObject {
                                put("Code", fuel.code)
                                put("Name", fuel.name)
                                put("Price", "${fuel.pricePerLiter}/l")
                                put("PriceByLiter", fuel.pricePerLiter)
                            })
                        }
                    })
                })
            }
        })
    }

    /** The driver asks for litres (or a sum, turned into litres) of a fuel at a free pump of the station. */
    private fun BackendDispatcher.startRefuel(driver: BackendDispatcher.Driver, stationUid: String, pumpUid: String, body: JsonObject): JsonObject {
        val station = station(stationUid) ?: return failure("No such gas station")
        val pump = station.pumps.firstOrNull { it.uid == pumpUid } ?: return failure("No such pump")
        val fuel = pump.fuels.firstOrNull { it.code == body.string("FuelCode") } ?: return failure("The pump has no such fuel")
        val liters = (body["Liters"] as? JsonPrimitive)?.doubleOrNull
            ?: (body["Price"] as? JsonPrimitive)?.doubleOrNull?.div(fuel.pricePerLiter)
            ?: return failure("How much fuel?")
        if (liters <= 0) return failure("How much fuel?")
        synchronized(pump) {
            if (!pump.isAvailable) return failure("Pump ${pump.number} is busy")
            pump.isAvailable = false
        }
        val refuel = Refuel(UUID.randomUUID().toString(), driver, station, pump, fuel, liters)
        refuels[refuel.uid] = refuel
        return refuel(refuel)
    }

    private fun cancelRefuel(refuel: Refuel): JsonObject {
        if (refuel.status == "BENZUBER_NEW") refuel.status = "BENZUBER_CLOSED_CANCEL"
        return refuel(refuel)
    }

    private fun refuel(refuel: Refuel): JsonObject {
        val open = refuel.status == "BENZUBER_NEW"
        if (!open) refuel.pump.isAvailable = true
        return buildJsonObject {
            put("s", true)
            put("RefillUID", refuel.uid)
            put("CanCancel", if (open) 1 else 0)
            put("Status", buildJsonObject {
                put("Code", refuel.status)
                put("Name", when (refuel.status) { "BENZUBER_NEW" -> "Waiting for the pump"; "BENZUBER_CLOSED_OK" -> "Filled up"; else -> "Cancelled" })
            })
            put("Details", buildJsonArray {
                add(buildJsonObject { put("Title", refuel.station.name); put("Subtitle", "Pump ${refuel.pump.number}") })
                add(buildJsonObject { put("Title", refuel.fuel.name); put("Subtitle", "${refuel.liters} l") })
                add(buildJsonObject { put("Title", "Sum"); put("Subtitle", (refuel.liters * refuel.fuel.pricePerLiter).toString()) })
            })
        }
    }

    /**
     * The shifts by group: one on sale can be applied for (action 1), one the driver bought can be
     * activated (action 2); others' and active ones offer nothing.
     */
    private fun shiftList(driver: BackendDispatcher.Driver) = buildJsonObject {
        put("s", true)
        val all = synchronized(shifts) { shifts.toList() }.filter { it.buyer == null || it.buyer === driver }
        put("ShiftGroups", buildJsonArray {
            all.groupBy { it.group }.forEach { (group, items) ->
                add(buildJsonObject {
                    put("Name", group)
                    put("Items", buildJsonArray {
                        items.forEach { shift ->
                            add(buildJsonObject {
                                put("Id", shift.id)
                                put("Title", shift.title)
                                put("SubTitle", when { shift.active -> "Active"; shift.buyer != null -> "Bought"; else -> null })
                                put("ActionType", when { shift.buyer == null -> 1; !shift.active -> 2; else -> 0 })
                                put("PriceString", shift.price.toString())
                                put("Price", shift.price)
                                put("CurrencySymbol", "$")
                                put("OrganizationName", shift.organizationName)
                            })
                        }
                    })
                })
            }
        })
    }

    /** A shift is bought with the driver's balance. */
    private fun BackendDispatcher.buy(shift: Shift, driver: BackendDispatcher.Driver): JsonObject {
        synchronized(shift) {
            if (shift.buyer != null) return failure("The shift is sold")
            synchronized(driver) {
                if (driver.balance < shift.price) return failure("Not enough money to buy the shift")
                driver.balance -= shift.price
            }
            shift.buyer = driver
        }
        return buildJsonObject { put("s", true); put("m", "Shift ${shift.title} is yours") }
    }

    private fun BackendDispatcher.activate(shift: Shift, driver: BackendDispatcher.Driver): JsonObject {
        synchronized(shift) {
            if (shift.buyer !== driver) return failure("The shift is not yours")
            if (shift.active) return failure("The shift is active already")
            shift.active = true
        }
        return buildJsonObject { put("s", true); put("m", "Shift ${shift.title} is active") }
    }
}
