/*
 * The backend stand-in's auto-assign filters (api.remote.AutoAssignFilterApi), beside
 * BackendDispatcher (see its header): each driver's filters, kept as the driver saves them (name,
 * colour, the options' values), the one in use for auto-assignment and the default one, the
 * template a new filter starts from (the options the server offers, with their bounds) and the
 * items a set option picks from. A filter whose name is blank or whose option values lie outside
 * the option's bounds is refused.
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class AutoAssignEndpoints(private val backend: BackendDispatcher) {

    /** One driver's filter; options holds the values saved, by option code. */
    class Filter(val id: Int, var name: String, var color: String, var options: Map<String, String>) {
        @Volatile
        var active = false

        @Volatile
        var default = false
    }

    /**
     * The options a filter may set, as the app reads them ("Name", "Code", "IsEnabled", "SetType",
     * and "Min"/"Max", "Group", "Source" where they apply); see [option].
     */
    val template: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** The colours offered for a filter. */
    val colors: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf("#E53935", "#43A047", "#1E88E5"))

    /** A set option's source code -> the items it picks from (id -> title). */
    val sources = ConcurrentHashMap<String, Map<String, String>>()

    /** The bases that offer their drivers no filters (FiltersAvailable 0): auto-assignment goes on with filter 0. */
    val basesWithoutFilters: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    private val filters = ConcurrentHashMap<BackendDispatcher.Driver, MutableList<Filter>>()
    private var nextId = 1

    fun option(code: String, name: String, type: String, min: Double? = null, max: Double? = null, source: String? = null) = buildJsonObject {
        put("Name", name)
        put("Code", code)
        put("IsEnabled", 1)
        put("SetType", type)
        min?.let { put("Min", it) }
        max?.let { put("Max", it) }
        source?.let { put("Source", it) }
    }

    fun filters(driver: BackendDispatcher.Driver): List<Filter> = synchronized(this) { filters[driver].orEmpty().toList() }

    @Synchronized
    fun addFilter(driver: BackendDispatcher.Driver, name: String, color: String = colors.first(), options: Map<String, String> = emptyMap()) =
        Filter(nextId++, name, color, options).also { filters.getOrPut(driver) { mutableListOf() } += it }

    private val filterPath = Regex("/api/(?:android/)?v1/auto-assignment/filter(?:/(\\d+))?(/active|/default)?$")
    private val selectPath = Regex("/api/v1/auto-assignment/filter/select/([^/]+)$")

    fun call(method: String, path: String, body: JsonObject, driver: BackendDispatcher.Driver, query: Map<String, String>): JsonElement? {
        if (method == "GET" && path.endsWith("/api/v2/auto-assignment/filters")) return list(driver)
        if (method == "GET" && path.endsWith("/api/android/v1/auto-assignment/filter/template")) return info(null)
        selectPath.find(path)?.let {
            if (method != "GET") return null
            return JsonArray(sources[it.groupValues[1]].orEmpty().map { (id, title) -> buildJsonObject { put("Id", id); put("Title", title) } })
        }
        val match = filterPath.find(path) ?: return null
        val id = match.groupValues[1].toIntOrNull()
        if (id == null) return if (method == "POST") save(driver, null, body) else null
        if (id == 0 && method == "POST" && match.groupValues[2] == "/active") return activate(driver, null)
        val filter = filters(driver).firstOrNull { it.id == id } ?: return backend.failure("No such filter")
        return when ("$method ${match.groupValues[2]}") {
            "GET " -> info(filter)
            "POST " -> save(driver, filter, body)
            "DELETE " -> remove(driver, filter)
            "POST /active" -> activate(driver, filter)
            "POST /default" -> synchronized(this) {
                filters[driver].orEmpty().forEach { it.default = it === filter }
                backend.ok()
            }
            else -> null
        }
    }

    private fun list(driver: BackendDispatcher.Driver) = buildJsonObject {
        put("s", true)
        put("FiltersAvailable", if (driver.baseId in basesWithoutFilters) 0 else 1)
        put("Filters", buildJsonArray {
            filters(driver).forEach {
                add(buildJsonObject {
                    put("Id", it.id)
                    put("Name", it.name)
                    put("Color", it.color)
                    put("IsCurrent", if (it.active) 1 else 0)
                    put("IsDefault", if (it.default) 1 else 0)
                    put("OptionsCount", it.options.size)
                })
            }
        })
    }

    /** A filter's name, colour and the template's options with the filter's values; the template alone for a new filter. */
    private fun info(filter: Filter?) = buildJsonObject {
        put("s", true)
        filter?.let { put("Name", it.name); put("SelectedColor", it.color) }
        put("RecommendedColors", buildJsonArray { synchronized(colors) { colors.toList() }.forEach { add(JsonPrimitive(it)) } })
        put("Options", buildJsonArray {
            synchronized(template) { template.toList() }.forEach { option ->
                val value = filter?.options?.get(option.text("Code"))
                add(if (value == null) option else JsonObject(option + ("Value" to JsonPrimitive(value))))
            }
        })
    }

    /** Saves a new filter (none given) or the one given, from the app's request ("name", "color", "options": [{"Code", "Value"}]). */
    private fun save(driver: BackendDispatcher.Driver, filter: Filter?, body: JsonObject): JsonObject {
        val name = body.text("name")?.trim()
        if (name.isNullOrEmpty()) return backend.failure("The filter needs a name")
        val options = (body["options"] as? JsonArray).orEmpty().associate { it.jsonObject.text("Code").orEmpty() to it.jsonObject.text("Value").orEmpty() }
        for ((code, value) in options) {
            val option = synchronized(template) { template.firstOrNull { it.text("Code") == code } } ?: return backend.failure("No such option: $code")
            if (!inRange(option, value)) return backend.failure("${option.text("Name")}: $value is out of range")
        }
        val color = body.text("color") ?: colors.first()
        synchronized(this) {
            if (filter == null) addFilter(driver, name, color, options)
            else { filter.name = name; filter.color = color; filter.options = options }
        }
        return buildJsonObject { put("s", true); put("m", "Filter $name is saved") }
    }

    /** A number lies within the option's bounds; a set counts its items (";"-separated) against them. */
    private fun inRange(option: JsonObject, value: String): Boolean {
        val min = (option["Min"] as? JsonPrimitive)?.doubleOrNull
        val max = (option["Max"] as? JsonPrimitive)?.doubleOrNull
        val number = when (option.text("SetType")) {
            "INTEGER" -> value.toIntOrNull()?.toDouble() ?: return false
            "DOUBLE" -> value.toDoubleOrNull() ?: return false
            "SET" -> value.split(";").size.toDouble()
            else -> return true
        }
        return (min == null || number >= min) && (max == null || number <= max)
    }

    private fun remove(driver: BackendDispatcher.Driver, filter: Filter): JsonObject {
        synchronized(this) { filters[driver]?.remove(filter) }
        return buildJsonObject { put("s", true); put("m", "Filter ${filter.name} is removed") }
    }

    /** The filter auto-assignment now goes by (none: filter 0, every order); auto-assignment is on. */
    private fun activate(driver: BackendDispatcher.Driver, filter: Filter?): JsonObject {
        synchronized(this) { filters[driver].orEmpty().forEach { it.active = it === filter } }
        driver.setFlag("AF", "1")
        return buildJsonObject { put("s", true); put("m", filter?.let { "Auto-assignment goes by filter ${it.name}" } ?: "Auto-assignment is on") }
    }

    private fun JsonObject.text(key: String) = with(backend) { string(key) }
}
