/*
 * The backend stand-in's order groups (see BackendDispatcher and README, "Stand-ins"): the legacy
 * "GetGroups" request of the Orders tab (app.groupitems.GroupApi) answers the bare list of groups,
 * here one group of type "orders" whose items are the groups of the orders on offer, each named
 * by [names] (its code when unnamed), with the count of its orders on offer and of the drivers
 * holding an order of it. The zones [zones] names (areas of the city, each an order group of the
 * same code, listed even without orders) come as a second group, of type "zones", and not among
 * the orders' groups.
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

    /** Zone code -> its name; a zone's orders are those of the order group of its code. */
    val zones = ConcurrentHashMap<String, String>()

    /** The title of the Orders tab's group of zones. */
    @Volatile
    var zonesTitle: String = "Zones"

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method != "GET" || !path.endsWith("/GetGroups")) return null
        val codes = backend.orders.values.map { it.group }.distinct().filterNot { zones.containsKey(it) }.sorted()
        return JsonArray(listOf(
            group(title, "orders", codes) { names[it] ?: it },
            group(zonesTitle, "zones", zones.keys.sorted()) { zones[it] ?: it },
        ))
    }

    private fun group(name: String, type: String, codes: List<String>, itemName: (String) -> String): JsonObject {
        val orders = backend.orders.values
        return buildJsonObject {
            put("GroupName", name)
            put("GroupType", type)
            put("GroupItems", buildJsonArray {
                codes.forEach { code -> add(buildJsonObject { put("Key", code); put("Value", itemName(code)) }) }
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
        }
    }
}
