/*
 * Queries OrderAddressApi for address points in two ways. By coordinates, placeId and query are
 * sent as empty strings. By place id and text, the coordinates are sent as empty strings. All four
 * keys are always sent, in the same order.
 */
package app.push

import app.exception.SimpleException
import app.remote.api.OrderAddressApi
import com.priravik.remote.dto.WaypointResponse

class WaypointRepository constructor(
    private val api: OrderAddressApi
) {

    suspend fun fetchWaypoints(latitude: Double, longitude: Double): List<WaypointResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["placeId"] = ""
        params["query"] = ""
        // Coordinates go through Double.toString, so 55.75 is sent as "55.75".
        params["latitude"] = latitude.toString()
        params["longitude"] = longitude.toString()
        return api.getAddresses(params).points
    }

    suspend fun searchWaypoints(placeId: String?, query: String?): List<WaypointResponse> {
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["placeId"] = placeId
        params["query"] = query
        params["latitude"] = ""
        params["longitude"] = ""
        @Suppress("UNCHECKED_CAST")
        return api.getAddresses(params as Map<String, String>).points
    }

    suspend fun fetchNearestWaypoint(latitude: Double, longitude: Double): WaypointResponse {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["placeId"] = ""
        params["query"] = ""
        params["latitude"] = latitude.toString()
        params["longitude"] = longitude.toString()
        // Takes the first returned point, and an empty list throws SimpleException instead of
        // returning null.
        return api.getAddresses(params).points.getOrNull(0)
            ?: throw SimpleException()
    }
}
