/*
 * Fetches a group's orders from the API and converts them to summaries using the given currency
 * symbol.
 */
package app.orders

class OrderListRepository(
    private val api: OrderApi,
) {
    suspend fun fetchOrders(
        code: String,
        searchFilterEnabled: Boolean,
        currencySymbol: String,
    ) = api.getOrders(
        code = code,
        options = mutableMapOf<String, String>().apply {
            // Only the enabled case adds a parameter, so false sends an empty query map.
            if (searchFilterEnabled) {
                put("searchFilterEnabled", "1")
            }
        },
    ).toSummaries(currencySymbol = currencySymbol)
}
