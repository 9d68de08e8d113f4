/*
 * Adds an order by copying the stored set, or starting empty when it is null, adding to the copy
 * and saving the whole set back.
 */
package app.factory3

class RequestedOrderAdder(private val memoryRepository: MemoryOrderRepository) {

    fun addRequestedOrder(id: Long, hash: Long) {
        (memoryRepository.get()?.toMutableSet() ?: mutableSetOf()).apply {
            add(RequestedOrder(id, hash))
        }.let { it ->
            memoryRepository.saveOrders(it)
        }
    }
}
