/*
 * Loads filters from the repository, removes ids from the stored order that no longer match a
 * loaded filter, and returns the filters sorted. Read-only filters come first, then filters in
 * stored order, then the rest in load order. Read-only filters are optionally dropped. The stored
 * order is written back both while pruning and when a caller saves a reordered list.
 */
package app.autoassign2

import air.FilterRepository
import com.priravik.remote.dto.AutoAssignFilter

class AutoAssignFilterUseCase(private val repository: FilterRepository) {

    suspend fun getAutoAssignFilters(filterName: String = "", useRemote: Boolean = false, allInReadOnly: Boolean = true): List<AutoAssignFilter> {
        val filters = repository.loadFilters(filterName, useRemote)
        // The order is read before pruning, so this local list may still hold stale ids. Those ids
        // match no filter, so they have no effect on the sort.
        val filterOrder = repository.getFilterOrder()
        applyAutoAssignFilters(filterOrder, filters)
        // Example: stored order [5, 2] and loaded filters A(3), B(2), C(5), none read-only, sort
        // to C, B, A. When allInReadOnly is false, the read-only filters are dropped after
        // sorting.
        return filters.sortedWith { filter1, filter2 -> sortByPriority(filterOrder, filters, filter1, filter2) }.filter { allInReadOnly || !it.isReadOnly() }
    }

    suspend fun loadItem(id: Int) =
        repository.removeFilter(id)

    suspend fun removeFilter(id: Int) =
        repository.setActiveFilter(id)

    suspend fun fetchFilter(id: Int) =
        repository.fetchFilter(id)

    suspend fun saveAutoAssignFilters(filters: List<AutoAssignFilter>) {
        // Replaces the stored order with the ids in the exact order of the given list.
        repository.saveFilterOrder(filters.map { it.id })
    }

    // Drops ids from the saved order that no longer belong to a loaded filter.
    private suspend fun applyAutoAssignFilters(filterOrder: List<Int>, filters: List<AutoAssignFilter>) {
        val filterIds = filters.map { it.id }
        repository.saveFilterOrder(filterOrder.filter { filterIds.contains(it) })
    }

    // Read-only filters first, then by saved order, then by loaded order.
    private fun sortByPriority(filterOrder: List<Int>, filters: List<AutoAssignFilter>, filter1: AutoAssignFilter, filter2: AutoAssignFilter): Int {
        val index1 = filterOrder.indexOf(filter1.id)
        val index2 = filterOrder.indexOf(filter2.id)
        return when {
            filter1.isReadOnly() && !filter2.isReadOnly() -> -1
            filter2.isReadOnly() && !filter1.isReadOnly() -> 1
            index1 != -1 && index2 != -1 -> index1 - index2
            // A filter that is in the saved order goes before one that is not.
            index1 != -1 -> -1
            index2 != -1 -> 1
            else -> filters.indexOf(filter1) - filters.indexOf(filter2)
        }
    }
}
