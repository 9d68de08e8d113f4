/*
 * Dagger-style factory for MemoryRepositorySelector that resolves the order-key and zone-key cache
 * providers each time an instance is built.
 */
package app.group

import javax.inject.Provider
import dagger.internal.Factory

class MemoryRepositorySelectorProvider(
    memoryOrdersRepository: Provider<OrderGroupItemKeysCache>,
    memoryZonesRepository: Provider<ZoneItemKeysCache>,
) : Factory<MemoryRepositorySelector> {
    private val ordersRepositoryProvider = memoryOrdersRepository
    private val zonesRepositoryProvider = memoryZonesRepository
    /**
     * Every call creates a new selector; whether the caches are shared depends on how their
     * providers are bound.
     */
    override fun get() = newInstance(ordersRepositoryProvider.get(), zonesRepositoryProvider.get())

    companion object {
        // Only stores the providers; neither cache is created here.
        @JvmStatic
        fun create(
            memoryOrdersRepository: Provider<OrderGroupItemKeysCache>,
            memoryZonesRepository: Provider<ZoneItemKeysCache>,
        ): MemoryRepositorySelectorProvider {
            return MemoryRepositorySelectorProvider(
                memoryOrdersRepository,
                memoryZonesRepository
            )
        }

        // Arguments keep the selector's order: orders cache first, then zones cache.
        fun newInstance(
            memoryOrdersRepository: OrderGroupItemKeysCache,
            memoryZonesRepository: ZoneItemKeysCache
        ) = MemoryRepositorySelector(memoryOrdersRepository, memoryZonesRepository)
    }
}
