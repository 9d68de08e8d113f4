/*
 * Clears requested orders by saving an empty set rather than null.
 */
package app.factory3

class RequestedOrdersClearer(private val memoryRepository: MemoryOrderRepository) {
    fun clearOrders() {
        memoryRepository.saveOrders(emptySet())
    }
}
