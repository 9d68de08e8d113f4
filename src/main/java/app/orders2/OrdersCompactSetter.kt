/*
 * Writes true to persistent storage first, then mirrors it into the in-memory cache so later reads
 * agree.
 */
package app.orders2

/**
 * Sets the compact flag for orders
 */
internal class OrdersCompactSetter(
    private val localRepository: OrdersCompactStore,
    private val memoryRepository: OrdersCompactCache
) {
    suspend fun setCompactFlag() {
        localRepository.writeCompactFlag(value = true)
        memoryRepository.set(true)
    }
}
