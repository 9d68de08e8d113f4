/*
 * Serves a group type's item keys from an in-memory cache, loading them from local preferences on
 * a miss and caching that result.
 */
package app.group

import app.cache.baseid.BaseId
import app.groupitems.GroupType
import app.groupitems.OrderGroup

class CachedGroupItemsRepository(
    private val localRepository: LocalGroupItemsRepository,
    getMemoryRepository: MemoryRepositorySelector,
) {
    private val memorySelector = getMemoryRepository

    suspend fun getGroupItems(baseId: BaseId, groupType: GroupType): List<OrderGroup.ItemKey> {
        val memoryRepository = memorySelector.select(groupType)
        var existingItems = memoryRepository.get()
        // A cached empty list is non-null, so it is returned without reading storage.
        if (existingItems != null) {
            return existingItems
        }
        val items = localRepository.fetchItems(baseId, groupType)
        memoryRepository.set(items)
        return items
    }
}
