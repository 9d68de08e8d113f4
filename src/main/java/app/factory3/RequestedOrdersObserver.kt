/*
 * Exposes stored orders as a flow in which a null value becomes an empty set, so mapNotNull never
 * drops an emission.
 */
package app.factory3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class RequestedOrdersObserver(private val memoryRepository: MemoryOrderRepository) {

    fun observe(): Flow<Set<RequestedOrder>> = memoryRepository.observe().mapNotNull { it ?: emptySet() }
}
