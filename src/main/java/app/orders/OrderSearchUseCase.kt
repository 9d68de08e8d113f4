/*
 * Runs an order search by first reading the current currency symbol, then having the repository
 * fetch and convert the group's orders.
 */
package app.orders

import app.currency.CurrencySymbolReader

class OrderSearchUseCase(
    private val remoteRepository: OrderListRepository,
    private val getCurrencySymbol: CurrencySymbolReader,
) {
    suspend fun search(
        code: String,
        searchFilterEnabled: Boolean,
    ) = remoteRepository.fetchOrders(
        code = code,
        searchFilterEnabled = searchFilterEnabled,
        currencySymbol = getCurrencySymbol.getCurrencySymbol(),
    )
}
