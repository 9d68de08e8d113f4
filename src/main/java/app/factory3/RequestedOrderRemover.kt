/*
 * Removes orders from a copy of the stored set and always saves the copy back, even when nothing
 * matched.
 */
package app.factory3

class RequestedOrderRemover(private val memoryRepository: MemoryOrderRepository) {

    fun removeOrder(id: Long, hash: Long = -1) {
        (memoryRepository.get()?.toMutableSet() ?: mutableSetOf()).apply {
            // The default hash of -1 removes every order with that id. For example, removeOrder(5)
            // drops both (5, 1) and (5, 2).
            if (hash == -1L) {
                removeIf { it.id == id }
            } else {
                remove(RequestedOrder(id, hash))
            }
        }.let { it ->
            memoryRepository.saveOrders(it)
        }
    }
}
