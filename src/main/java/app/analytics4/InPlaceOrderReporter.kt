/*
 * Logs arrival-related analytics events for the current order, read from the order store's flow
 * value at call time. The out-of-place report combines two things. One is the haversine distance
 * from the app's last location to the client location. The other is per-order parameters: the
 * distance to the first located address in metres and the first address type.
 */
package app.analytics4

import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import app.PriravikApplication as ILocationDataProviderContract
import app.ui.helpers.GeoDistance.haversineDistance
import com.priravik.remote.dto.UpdateExResponse
import kotlin.math.roundToInt

class InPlaceOrderReporter(
    private val analytics: EventTracker,
    private val currentOrderRepository: OrderInfoStore
) {

    /**
     * Logs "sInPlace" on every call and returns whatever logEvent returns.
     */
    fun isInPlace(): Boolean {
        return analytics.logEvent("sInPlace")
    }

    fun reportInPlace() {
        analytics.logEventWithParams("bInPlace", EventParams
            .of("id_order", getCurrentOrder()?.orderId)
        )
    }

    fun reportOutOfPlace() {
        // Uses 0 when there is no last location, no order or no client location; otherwise element
        // 0 and element 1 of the client point go in as latitude and longitude.
        val distanceToCurrentOrderLocation = ILocationDataProviderContract.lastLocation?.let {
                location -> getCurrentOrder()?.clientLocation?.let {
                        geoPoint -> haversineDistance(
                            location.latitude,
                            location.longitude,
                            geoPoint.get(0),
                            geoPoint.get(1))
                    .toFloat()
                }
        } ?: 0
        val orderEventParams = buildOrderParams()
        // Without a current order the params are null, so distance_cl is not attached and null is
        // passed on.
        analytics.logEventWithParams("bOkOutPlace", orderEventParams
                ?.withParam("distance_cl", distanceToCurrentOrderLocation)
        )
    }

    private fun getCurrentOrder(): UpdateExResponse.OrderInfo? {
        return currentOrderRepository.orderInfoFlow.value
    }

    private fun buildOrderParams(): EventParams? {
        val info = getCurrentOrder() ?: return null
        val params = EventParams()
        val distance = info.structInfo.distanceToPlace()
        // Example: 1.2346 km becomes 1234.6, rounded to 1235 metres.
        if (distance != null) {
            // distance is given in kilometres, reported in metres
            params.withParam("distance_place", (distance * 1000).roundToInt())
        }
        val firstAddressType = info.firstAddressType
        if (firstAddressType != null) {
            params.withParam("address_type", firstAddressType)
        }
        return params
    }
}

/**
 * Kilometres from the last fix to the order's first address that has a location; null without
 * either.
 */
private fun UpdateExResponse.LocaleInfo?.distanceToPlace(): Double? {
    val location = ILocationDataProviderContract.lastLocation ?: return null
    val place = this?.addresses?.firstOrNull { it?.hasLocation == true } ?: return null
    return haversineDistance(location.latitude, location.longitude, place.latitude!!, place.longitude!!) / 1000.0
}
