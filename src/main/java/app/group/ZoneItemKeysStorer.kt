/*
 * Saves item keys for a base id and group type to local storage, then puts the same list into that
 * type's memory store.
 */
package app.group

import app.cache.baseid.BaseId
import app.groupitems.GroupType
import app.groupitems.OrderGroup

class ZoneItemKeysStorer(
    private val localRepository: LocalGroupItemsRepository,
    private val getMemoryRepository: MemoryRepositorySelector,
) {

    suspend fun storeItemKeys(baseId: BaseId, groupType: GroupType, itemKeys: List<OrderGroup.ItemKey>) {
        // Local save runs first; if it throws, the memory store is left unchanged.
        localRepository.saveItems(baseId, groupType, itemKeys)
        getMemoryRepository.select(groupType).set(itemKeys)
    }
}
