/*
 * Sends order-chain events through EventTracker. Each event carries the order id as a string under
 * "id_order". All except logDriverAssignedChain also add "screen": "app" when fromApp is true,
 * "overlay" when it is false.
 */
package nextorder

import analytics.EventParams
import analytics.EventTracker

class OrderChainAnalytics(
	private val api: EventTracker
) {

	fun logOrderRequestChainOk(orderId: Long, fromApp: Boolean) {
		val params = EventParams()
		params.put("id_order", orderId.toString())
		params.put("screen", if (fromApp) { "app" } else { "overlay" })
		api.logEventWithParams("bOrderRequestChainOk", params)
	}

	fun logOrderRequestChainCancel(orderId: Long, fromApp: Boolean) {
		val params = EventParams()
		params.put("id_order", orderId.toString())
		params.put("screen", if (fromApp) { "app" } else { "overlay" })
		api.logEventWithParams("bOrderRequestChainCancel", params)
	}

	fun logDriverAssignedChain(orderId: Long) {
		api.logEventWithParam("sDriverAssignedChain", "id_order", orderId.toString())
	}

	/**
	 * A null orderId is sent as the text "null", because toString on a null Long? returns it;
	 * logDriverAssignedChainClosed does the same.
	 */
	fun logWDriverAssignedChain(orderId: Long?, fromApp: Boolean) {
		val params = EventParams()
		params.put("id_order", orderId.toString())
		params.put("screen", if (fromApp) { "app" } else { "overlay" })
		api.logEventWithParams("wDriverAssignedChain", params)
	}

	fun logDriverAssignedChainClosed(orderId: Long?, fromApp: Boolean) {
		val params = EventParams()
		params.put("id_order", orderId.toString())
		params.put("screen", if (fromApp) { "app" } else { "overlay" })
		api.logEventWithParams("sDriverAssignedChainClosed", params)
	}
}
