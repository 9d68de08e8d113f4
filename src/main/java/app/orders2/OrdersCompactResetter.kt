/*
 * Writes false to persistent storage first, then to the in-memory cache, so both hold the same
 * flag.
 */
package app.orders2

/**
 * Resets the compact toggle for orders.
 */
internal class OrdersCompactResetter(
    private val localRepository: OrdersCompactStore,
    private val memoryRepository: OrdersCompactCache
) {

    suspend fun resetCompactFlag() {
        localRepository.writeCompactFlag(value = false)
        memoryRepository.set(false)
    }
}
