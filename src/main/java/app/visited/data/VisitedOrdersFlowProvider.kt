/*
 * Observes the visited-order cache, emitting an empty set whenever the cached value is null.
 */
package app.visited.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class VisitedOrdersFlowProvider internal constructor(
    private val memoryRepository: VisitedOrdersRepository,
) {

    fun observeVisited(): Flow<Set<VisitedOrder>> {
        return memoryRepository.observe()
            .map {
                it ?: emptySet()
            }
    }
}
