/*
 * Supplies GroupVisibilityFlagSelector objects for Dagger. get() resolves the orders and zones
 * cache flags from their providers and passes them to createSelector. create wraps the two
 * providers in a factory without resolving them, which defers the cache-store lookups until a
 * selector is needed.
 */
package app.group.visibility

import javax.inject.Provider
import dagger.internal.Factory

class GroupVisibilitySelectorFactory(
    private val memoryOrdersRepository: Provider<OrdersGroupVisibilityFlag>,
    private val memoryZonesRepository: Provider<ZonesGroupVisibilityFlag>
) : Factory<GroupVisibilityFlagSelector> {

    override fun get(): GroupVisibilityFlagSelector {
        // The two flag parameters have different types, so swapping them would fail to compile;
        // each call returns a fresh selector.
        return GroupVisibilitySelectorFactory.createSelector(memoryOrdersRepository.get(), memoryZonesRepository.get())
    }

    companion object {
        fun createSelector(
            memoryOrdersRepository: OrdersGroupVisibilityFlag,
            memoryZonesRepository: ZonesGroupVisibilityFlag
        ): GroupVisibilityFlagSelector {
            return GroupVisibilityFlagSelector(memoryOrdersRepository, memoryZonesRepository)
        }

        @JvmStatic
        fun create(
            memoryOrdersRepository: Provider<OrdersGroupVisibilityFlag>,
            memoryZonesRepository: Provider<ZonesGroupVisibilityFlag>
        ): GroupVisibilitySelectorFactory {
            return GroupVisibilitySelectorFactory(memoryOrdersRepository, memoryZonesRepository)
        }
    }
}
