package app.group

/**
 * Each get() builds a new selector from both cache providers at that moment. Two selectors share
 * caches only if the providers return the same instances.
 */
class MemoryRepositorySelectorProvider(
    memoryOrdersRepository: Ti.a_2<OrderGroupItemKeysCache>,
    memoryZonesRepository: Ti.a_2<ZoneItemKeysCache>,
) : gh.d_2<MemoryRepositorySelector> {
    private val ordersRepositoryProvider = memoryOrdersRepository
    private val zonesRepositoryProvider = memoryZonesRepository
    override fun get() = newInstance(ordersRepositoryProvider.get(), zonesRepositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(
            memoryOrdersRepository: Ti.a_2<OrderGroupItemKeysCache>,
            memoryZonesRepository: Ti.a_2<ZoneItemKeysCache>,
        ): MemoryRepositorySelectorProvider {
            return MemoryRepositorySelectorProvider(
                memoryOrdersRepository,
                memoryZonesRepository
            )
        }

        // Builds from already resolved caches. Orders comes first and zones second, matching the
        // selector's constructor.
        fun newInstance(
            memoryOrdersRepository: OrderGroupItemKeysCache,
            memoryZonesRepository: ZoneItemKeysCache
        ) = MemoryRepositorySelector(memoryOrdersRepository, memoryZonesRepository)
    }
}
