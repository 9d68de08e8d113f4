/*
 * Produces a flow of item keys for a group type, read from that type's in-memory store, which is
 * filled from local storage when it holds nothing. Nulls in the store are dropped, so collectors
 * only see lists, including later writes by other code.
 */
package app.group

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class GroupItemsLoader(
    private val localRepository: LocalGroupItemsRepository,
    private val getMemoryRepository: MemoryRepositorySelector,
    private val getBaseId: SuspendAction
) {

    /**
     * The body runs again for each collector, so the emptiness check and possible local fetch
     * repeat on every collection.
     */
    fun loadGroupItems(groupType: GroupType): Flow<List<OrderGroup.ItemKey>> = flow {
        val memoryRepository = getMemoryRepository.select(groupType)
        // Fill the memory cache from local storage the first time it is read
        if (memoryRepository.get() == null) {
            val baseId = getBaseId.execute() ?: BaseId(0)
            val itemsFromLocalStorage = localRepository.fetchItems(baseId, groupType)
            memoryRepository.set(itemsFromLocalStorage)
        }
        emitAll(memoryRepository.flow().filterNotNull())
    }
}
