/*
 * The backend stand-in's order groups (see BackendDispatcher and README, "Stand-ins"): the legacy
 * "GetGroups" request of the Orders tab (app.groupitems.GroupApi) answers the bare list of groups,
 * here one group of type "orders" whose items are the groups of the orders on offer, each named
 * by [names] (its code when unnamed), with the count of its orders on offer and of the drivers
 * holding an order of it.
 */
package backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap

class GroupsEndpoints(private val backend: BackendDispatcher) {

    /** The title of the Orders tab's group of order groups. */
    @Volatile
    var title: String = "Orders"

    /** Order group code -> the name the list shows. */
    val names = ConcurrentHashMap<String, String>()

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method != "GET" || !path.endsWith("/GetGroups")) return null
        val orders = backend.orders.values
        val codes = orders.map { it.group }.distinct().sorted()
        return JsonArray(listOf(buildJsonObject {
            put("GroupName", title)
            put("GroupType", "orders")
            put("GroupItems", buildJsonArray {
                codes.forEach { code -> add(buildJsonObject { put("Key", code); put("Value", names[code] ?: code) }) }
            })
            put("GroupInfo", buildJsonArray {
                codes.forEach { code ->
                    val ofGroup = orders.filter { it.group == code }
                    add(buildJsonObject {
                        put("ID", code)
                        put("Code", code)
                        put("OrdersCount", ofGroup.count { it.state == "offered" }.toString())
                        put("DriversCount", ofGroup.filter { it.state == "taken" }.mapNotNull { it.driver }.distinct().size.toString())
                        put("SearchFilterAvailable", 0)
                    })
                }
            })
        }))
    }
}
