package app.shimmer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class ShimmerFlowProvider(
    private val localRepository: ShimmerPreferences,
    private val memoryRepository: ShimmerCache
) {
    fun shimmerFlow(): Flow<Boolean> {
        // This is a cold flow, so the cache check runs again for each collector.
        return flow {
            val memoryState = memoryRepository.get()
            if (memoryState == null) {
                // Загружаем значение из локального хранилища только если его нет в кэше
                val storedValue = localRepository.readFlag()
                memoryRepository.set(storedValue)
            }

            // Возвращаем flow, который слушает изменения в кэше
            val flow = memoryRepository.observe().filterNotNull()
            emitAll(flow)
        }
    }

}
