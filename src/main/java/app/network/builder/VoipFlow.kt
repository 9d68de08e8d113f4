package app.network.builder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class VoipFlow(
            private val localRepository: VoipRepository,
            private val memoryRepository: VoipSetting
    ) {
    // Loads the stored value into memory on first use, then follows the in-memory setting.
    fun flow(): Flow<Boolean> = flow {
        // Only null means not yet loaded; a cached false skips the storage read.
        if(memoryRepository.get() == null) {
            val value = localRepository.readEnabled()
            memoryRepository.set(value)
        }
        // filterNotNull holds back emissions until memory holds a Boolean.
        emitAll(memoryRepository.observe().filterNotNull())
    }
}
