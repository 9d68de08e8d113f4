/*
 * Sends analytics events for the group list screen through EventTracker. Each method picks an
 * event name, fills an EventParams with string values when it needs them, and logs exactly one
 * event. The class holds no state of its own beyond the injected context and tracker, and the
 * context is used only to read the network type.
 */
package app.groups

import analytics.EventParams
import analytics.EventTracker
import android.content.Context
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import com.quararo.zones_groups.groups.GroupListItem
import device.DeviceUtils

class GroupAnalytics(private val context: Context, private val api: EventTracker) {
    /**
     * The group type picks the event name, and only ZONES events also carry the driver count. For
     * example, a zone item with 5 orders and 2 drivers logs "bZoneID" with qy "5" and qd "2".
     */
    fun trackGroupOrder(groupType: GroupType, orderGroup: OrderGroup.Item) {
        val eventName = when (groupType) {
            GroupType.ORDERS -> "bTypeOrderID"
            GroupType.ZONES -> "bZoneID"
        }
        val eventParams = EventParams()
        eventParams.put("id", orderGroup.key.value)
        eventParams.put("qy", orderGroup.ordersCount.toString())
        if (groupType == GroupType.ZONES) {
            eventParams.put("qd", orderGroup.driversCount.toString())
        }

        api.logEventWithParams(eventName, eventParams)
    }

    fun trackOrderCount(groupItems: List<GroupListItem>) {
        // Counts only the order rows of ZONES type, so headers and ORDERS rows add nothing, and an
        // empty list sends "0".
        val sum: Int = groupItems.filterIsInstance<GroupListItem.OrderItem>()
            .filter { it.type == GroupType.ZONES }
            .sumOf { it.orderGroup.ordersCount }

        val eventParams = EventParams()
        eventParams.put("all_count", sum.toString())

        // net_type is left out when the network info or its type is null.
        DeviceUtils.getNetworkInfo(context)?.type?.let {
            eventParams.put("net_type", it)
        }

        api.logEventWithParams("sCountListOrders", eventParams)
    }

    fun trackOrderTabOpen(
        currentOrderId: String,
        isOrders: Boolean,
        isZones: Boolean
    ): EventParams {
        // The booleans are sent as "1" or "0", and the same params object is returned after
        // logging so the caller can reuse it.
        val eventParams = EventParams()
        eventParams.put("id_order", currentOrderId)
        eventParams.put("show_orders", if (isOrders) "1" else "0")
        eventParams.put("show_zones", if (isZones) "1" else "0")

        api.logEventWithParams("pListOrderTabOpen", eventParams)

        return eventParams
    }

    fun trackFunnel(groupType: GroupType) {
        val event = when (groupType) {
            GroupType.ORDERS -> "bFunnelOrder"
            GroupType.ZONES -> "bFunnelZone"
        }
        api.logEvent(event)
    }

    fun trackShowOrders(groupType: GroupType, status: Boolean) {
        val params = EventParams()
        params.put("status", if (status) "1" else "0")
        // The enum name is lowercased, so ZONES becomes "zones".
        params.put("order_type", groupType.toString().lowercase())
        api.logEventWithParams("bShowOrders", params)
    }

    fun trackSorting() {
        api.logEvent("bSorting")
    }

    fun trackTariffFilter() {
        api.logEvent("bTariffFilter")
    }
}
