package app.driver.location

import api.remote.FeedbackApi
import com.priravik.remote.dto.OrderShortInformation

/** The orders that the feedback screen offers for one organization, fetched anew on each call. */
class OrdersCompactUpdater(private val api: FeedbackApi) {
    suspend fun refreshCompactOrders(organizationId: Long): List<OrderShortInformation> =
        api.getOrderHistoryByOrganization(organizationId)
}
