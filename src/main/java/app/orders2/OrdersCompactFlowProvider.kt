package app.orders2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * Provides the compaction flag flow
 */
internal class OrdersCompactFlowProvider(
    private val localRepository: OrdersCompactStore,
    private val memoryRepository: OrdersCompactCache
) {
    /**
     * Returns the cache's boolean flow, mapped to an unwrapped boolean when the flow emits.
     */
    fun flow(): Flow<Boolean> = flow {
        // If the memory repository has yet to load the value, sync it from the local repository
        if (memoryRepository.get() == null) {
            // Runs when the flow is collected, once per collector while the cache is empty.
            val memoryEnabledCompap = localRepository.readCompactFlag()
            // Filling the cache first means collectors start with the stored value, because a null
            // entry is filtered out.
            memoryRepository.set(memoryEnabledCompap)
        }

        // Guarantee there's not a Boolean? entry
        emitAll(memoryRepository.flow().filterNotNull())
    }
}
