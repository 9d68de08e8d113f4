/*
 * Builds a completed order from either a full or a short order DTO. It returns null when the id or
 * the address list can't be reached, and a missing completion date becomes an empty string.
 */
package app.prompt

import com.priravik.remote.dto.OrderShortInformation
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.OrderFullInfo

class CompletedOrder(
    val id: Long,
    val addresses: List<Address>,
    val dateCompletion: String
) {
    companion object Factory {
        fun fromFullInfo(info: OrderFullInfo): CompletedOrder? {
            val id = info.orderId ?: return null
            val geo = info.geoInformationBlock ?: return null
            val adds = geo.addresses ?: return null
            return CompletedOrder(id, adds, info.dateCompleteInfo ?: "")
        }

        fun fromShortInfo(info: OrderShortInformation): CompletedOrder? {
            // A zero id counts as absent, so short info with id 0 yields null.
            val id = info.id.takeIf { it != 0L } ?: return null
            val route = info.route ?: return null
            val adds = route.addresses ?: return null
            return CompletedOrder(id, adds, info.dateCompleteInfo ?: "")
        }
    }
}
