/*
 * Returns the cached items of one group type. Only when that list is non-empty does it fetch the
 * key list for the current base id. When that key list is non-empty, the items and keys go through
 * mapItemKeys and its result is returned.
 */
package app.groupitems

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.group.CachedGroupItemsRepository
import app.group.ItemKeyMatcher

class GroupItemsLoader(
    private val memoryRepository: GroupListCache,
    private val getGroupItemKeys: CachedGroupItemsRepository,
    private val getBaseId: SuspendAction,
    private val sortGroupItemsByKeys: ItemKeyMatcher
) {

    suspend fun loadGroupItems(type: GroupType): List<OrderGroup.Item> {
        // A null cache or a cached list without this type yields an empty list.
        var items = memoryRepository.get()?.firstOrNull { it.type == type }?.items.orEmpty()

        if (items.isNotEmpty()) {
            // When no base id is available, BaseId(0) is used so the key lookup still runs.
            val baseId = getBaseId.execute() ?: BaseId(0)
            val itemKeys = getGroupItemKeys.getGroupItems(baseId = baseId, groupType = type)

            // With an empty key list, the cached items are returned in their cached form.
            if (itemKeys.isNotEmpty()) {
                items = sortGroupItemsByKeys.mapItemKeys(items, itemKeys)
            }
        }

        return items
    }
}
