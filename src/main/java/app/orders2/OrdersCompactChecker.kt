package app.orders2

/**
 * Checks the state of the order list compact toggle
 */
class OrdersCompactChecker internal constructor(
    private val localRepository: OrdersCompactStore,
    private val memoryRepository: OrdersCompactCache
) {
    suspend fun isCompactEnabled(): Boolean {
        // Attempt to read the compact flag from memory
        val memoryEnabledCompact = memoryRepository.get()

        // Null means the cache has not been loaded yet; a cached false is returned as is.
        if (memoryEnabledCompact != null) {
            return memoryEnabledCompact
        }

        // After reading from persistent storage, store it in memory
        val localRepositoryEnabledCompact = localRepository.readCompactFlag()

        // Later calls are answered from memory without reading the store again.
        memoryRepository.set(localRepositoryEnabledCompact)

        return localRepositoryEnabledCompact
    }
}
