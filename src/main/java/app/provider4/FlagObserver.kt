package app.provider4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

internal class FlagObserver(
    private val localRepository: VoiceCommandsPreferences,
    private val memoryRepository: VoiceEnabledCacheSetting,
) {

    /**
     * Each collector seeds the cache from preferences only if it holds null, then receives every
     * later non-null cache value for as long as it collects.
     */
    fun observeFlag(): Flow<Boolean> = flow {
        val cached = memoryRepository.get()
        if (cached == null) {
            // Loads from preferences only on a cache miss, so later observers reuse the cached
            // value.
            val read = localRepository.readEnabled()
            memoryRepository.setEnabled(read)
        }

        emitAll(memoryRepository.observe().filterNotNull())
    }
}
