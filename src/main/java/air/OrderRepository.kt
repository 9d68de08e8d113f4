/*
 * Wraps several remote order APIs in suspend calls, picking the shared-intercity or the regular
 * endpoint by a flag and adding a location snapshot from the core contract to request and
 * completion bodies. Order details are cached as one MutableStateFlow per order id in resultFlows.
 * subscriberCounts tracks live collectors so an entry is removed when its last collector
 * completes. refreshResult only fills a state that observeOrder has already created, so refreshing
 * before any observation fetches nothing.
 */
package air

import android.location.Location
import api.remote.MapApi
import api.remote.MessageApi
import app.driver.location.LegacyCoreContract
import app.driver.model.LocationStatus
import app.driver.model.RouteStep
import app.exception.StatusResponseException
import app.remote.api.AdvanceOrderApi
import app.remote.api.OrderAddressApi
import app.remote.api.OrderApi
import app.remote.api.OrderInfoApi
import app.remote.api.SharedIntercityApi
import com.priravik.remote.dto.GeoLocationPoint
import com.priravik.remote.dto.ReplaceHardwayExBody
import com.priravik.remote.dto.RequestOrderBody
import com.priravik.remote.dto.RequestOrderResponse
import com.priravik.remote.dto.order.complete.CompleteOrderBody
import com.priravik.remote.dto.order.complete.CompleteOrderIntermediateBody
import com.priravik.remote.dto.order.next.AcceptNextOrderBody
import com.priravik.remote.dto.order.offer.SetOrderOfferStateBody
import com.priravik.remote.dto.order.OrderFullInfo as OrderResult
import com.priravik.remote.dto.order.complete.CompleteOrderOption
import com.priravik.remote.dto.WaypointResponse
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class OrderRepository(
    private val actionsApi: OrderApi,
    private val advanceOrderApi: AdvanceOrderApi,
    private val sharedIntercityApi: SharedIntercityApi,
    private val routeApi: OrderAddressApi,
    private val orderListApi: OrderInfoApi,
    private val pushApi: MessageApi,
    private val mapsApi: MapApi,
    private val core: LegacyCoreContract,
) {
    /**
     * Cached detail per order. Null means not yet fetched, and filterNotNull in observeOrder hides
     * that initial value from collectors.
     */
    private val resultFlows = ConcurrentHashMap<Long, MutableStateFlow<OrderResult?>>()
    /**
     * Live collector count per order id. Once the last collector has completed, the key is absent
     * rather than zero.
     */
    private val subscriberCounts = ConcurrentHashMap<Long, Long>()

    suspend fun acceptNextOrder(orderId: Long, body: AcceptNextOrderBody) =
        actionsApi.acceptNextOrder(orderId, body)

    suspend fun fetchAdvanceOrder(orderId: Long) = advanceOrderApi.cancelAdvance(orderId)

    /**
     * The location is read before the body is built, so the completion carries the position at
     * call time. isIntercity picks the shared endpoint, otherwise the regular one.
     */
    suspend fun completeOrder(orderId: Long, distanceKm: Double, comment: String, routePoints: List<CompleteOrderOption>, isIntercity: Boolean, extra: String?) = run {
        val geo = currentGeoPoint()
        val body = CompleteOrderBody.create(distanceKm, comment, geo, routePoints, extra)
        if (isIntercity) sharedIntercityApi.completeSharedOrder(orderId, body) else actionsApi.completeOrder(orderId, body)
    }

    suspend fun loadOrderStatus(orderId: Long, isIntercity: Boolean) =
        if (isIntercity) sharedIntercityApi.getSharedOrderCompletion(orderId) else actionsApi.getOrderCompletion(orderId)

    // One refreshable state per order, shared by all collectors; it is dropped when the last collector completes.
    fun observeOrder(orderId: Long, force: Boolean): Flow<OrderResult> {
        // Because ?: binds looser than the calls, also and let apply only to a new state. On first
        // observation the state is stored and wrapped in a flow that fetches once and then mirrors
        // it. A later call reuses the stored state as is, with no fetch, and force goes unused.
        // The state is stored when this line runs, not when collection starts.
        val shared = resultFlows[orderId]?.asStateFlow() ?: MutableStateFlow<OrderResult?>(null).also { resultFlows[orderId] = it }
            .let { state ->
                flow {
                    refreshResult(orderId, force)
                    emitAll(state.asStateFlow())
                }
            }
        return shared
            .filterNotNull()
            .onStart { subscriberCounts.merge(orderId, 1L) { a, b -> a + b } }
            .onCompletion {
                // compute returning null removes the key. For example, two collectors give a count
                // of 2. The first completion leaves 1, and the second yields 0, mapped to null, so
                // the entry goes. A missing count is treated as 1 and also ends at null.
                val remaining = subscriberCounts.compute(orderId) { _, count -> ((count ?: 1L) - 1L).takeIf { it != 0L } }
                if (remaining == null) {
                    // With the state dropped, the next observeOrder call creates a fresh one and
                    // fetches again.
                    resultFlows.remove(orderId)
                }
            }
    }

    suspend fun loadOrder(orderId: Long, reset: Boolean = false, refresh: Boolean = false): OrderResult {
        // This runs before observeOrder, so it only refetches when the order is already being
        // observed. Otherwise the fetch inside the new flow serves.
        if (reset) refreshResult(orderId, refresh)
        // first takes the first non-null value and then cancels. The onStart increment and
        // onCompletion decrement therefore count this call as a collector only briefly.
        return observeOrder(orderId, refresh).first()
    }

    suspend fun fetchOrders() = mapsApi.getOrdersMap().orders

    suspend fun fetchWaypoints(orderId: Long) = routeApi.getOrderAddresses(orderId).points

    suspend fun fetchSearchOrders(clientId: String, withFilter: Boolean) =
        orderListApi.getOrderGroupOrders(clientId, mutableMapOf<String, String>().apply { if (withFilter) put("searchFilterEnabled", "1") }).orders

    suspend fun fetchOrderDetails(serial: String) = actionsApi.setOrderActive(serial)

    suspend fun finishOrder(orderId: Long) = actionsApi.reopenOrder(orderId)

    suspend fun replaceRoute(orderId: Long, points: List<WaypointResponse>) =
        routeApi.changeOrderAddresses(orderId, ReplaceHardwayExBody(points)).message.orEmpty()

    suspend fun requestRecommendedOrder(orderId: Long, orderKey: String, tariffId: Long) =
        actionsApi.requestOrder(RequestOrderBody(orderId, orderKey, tariffId, "LIST_RECOMMENDATION", null, currentGeoPoint(), null))

    suspend fun requestOrder(serial: String, orderKey: String, tariffId: Long, comment: String?, withDeposit: Boolean, action: String): RequestOrderResponse {
        // A serial that isn't a valid Long throws NumberFormatException before any request is
        // made.
        val orderId = serial.toLong()
        val body = RequestOrderBody(orderId, orderKey, tariffId, action, comment, currentGeoPoint(), if (withDeposit) 1 else null)
        // The reload only updates a state that is currently cached, and the caught exception is
        // rethrown either way.
        return try { actionsApi.requestOrder(body) } catch (e: StatusResponseException) { if (e.isNeedReloadData) refreshResult(orderId, false); throw e }
    }

    suspend fun setOfferState(orderId: Long, offered: String) {
        pushApi.setOrderOfferState(orderId, SetOrderOfferStateBody(offered))
    }

    suspend fun fetchOrderInfo(serial: String) = run {
        // Zone entries are added after orderId, so a zone with the same key replaces it.
        val params = mutableMapOf<String, String>("orderId" to serial)
        @Suppress("UNCHECKED_CAST")
        params += core.getZones(true) as Map<String, String>
        advanceOrderApi.changeAutoAndTakeOrder(params)
    }

    suspend fun sendOrderLocation(orderId: String, step: RouteStep) =
        when (!step.isArrival) {
            true -> sharedIntercityApi.setSharedOrderState(orderId, step.name)
            else -> sharedIntercityApi.setSharedOrderStateWithLocation(
                orderId, step.name, toStateLocationPoint(core.getLocation(), core::getTimestampLocation)
            )
        }

    suspend fun completeIntermediate(orderId: Long, points: List<CompleteOrderOption>, isIntercity: Boolean) = run {
        val body = CompleteOrderIntermediateBody(points)
        if (isIntercity) sharedIntercityApi.putSharedOrderCompletion(orderId, body) else actionsApi.putOrderCompletion(orderId, body)
    }

    suspend fun fetchNextOrderState(orderId: Long) = advanceOrderApi.waitAdvance(orderId)

    private fun currentGeoPoint(): GeoLocationPoint {
        // With no location, every field keeps the default from GeoLocationPoint.
        val loc = core.getLocation() ?: return GeoLocationPoint()
        return GeoLocationPoint(
            latitude = loc.latitude.takeIf { !it.isNaN() },
            longitude = loc.longitude.takeIf { !it.isNaN() },
            horizontalRadius = loc.accuracy.takeIf { !it.isNaN() },
            verticalRadius = loc.altitude.takeIf { !it.isNaN() },
            provider = loc.provider.orEmpty(),
            bearing = loc.bearing.takeUnless { it.isNaN() || it == 0f } ?: -1f,
            speed = loc.speed.takeIf { !it.isNaN() },
            coordinateTimestamp = core.getTimestampLocation(loc),
            distanceToEnd = core.getRadiusLevel().takeIf { it > 0 },
            coordinateType = locationStatus(loc),
            requestTimestamp = core.getPendingState().str.toDoubleOrNull(),
        )
    }

    /**
     * Checks run in order, so a location that passes both isWithinRadius and isNearTarget reports
     * Emulator. The status code is sent as text.
     */
    private fun locationStatus(loc: Location): String = when {
        core.isWithinRadius(loc) -> LocationStatus.Emulator
        core.isNearTarget(loc) -> LocationStatus.Valid
        else -> LocationStatus.Stale
    }.code.toString()

    private suspend fun refreshResult(orderId: Long, refresh: Boolean) {
        val flow = resultFlows[orderId] ?: return
        // "1" is passed when refresh is set and "0" otherwise. Assigning to a StateFlow reaches
        // collectors only if the new value differs by equals from the current one. A failing fetch
        // propagates to the caller and leaves the old value.
        flow.value = orderListApi.getOrderInfo(orderId, if (refresh) "1" else "0")
    }
}
