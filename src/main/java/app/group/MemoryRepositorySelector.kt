/*
 * Maps each GroupType to its own in-memory cache, so order and zone item keys never share storage.
 */
package app.group

import app.cache2.Cache2
import app.groupitems.GroupType
import app.groupitems.OrderGroup

class MemoryRepositorySelector(
    memoryOrdersRepository: OrderGroupItemKeysCache,
    memoryZonesRepository: ZoneItemKeysCache
) {
    private val ordersRepository = memoryOrdersRepository
    private val zonesRepository = memoryZonesRepository

    /**
     * The when expression must cover every GroupType, so a new type fails compilation until it
     * gets a branch.
     */
    fun select(groupType: GroupType): Cache2<List<OrderGroup.ItemKey>> = when(groupType) {
        GroupType.ORDERS -> ordersRepository
        GroupType.ZONES -> zonesRepository
    }
}
