/*
 * Copies the cached visited set, or starts an empty one, adds the id and hash pair, then writes
 * the set back.
 */
package app.visited.data

class VisitedOrdersSaver internal constructor(
    private val memoryRepository: VisitedOrdersRepository,
) {

    fun markVisited(id: Long, hash: Long) {
        val visitedSet = memoryRepository.get()?.toMutableSet() ?: mutableSetOf()
        visitedSet.add(VisitedOrder(id, hash))

        memoryRepository.set(visitedSet)
    }
}
