package app.auth.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SessionFlow(
    private val getSession: GetSession,
    private val memoryRepository: MemoryRepository
) {
    fun observeSession(): Flow<Session?> = flow {
        // The cache is filled first so that cachedSession() below has a value.
        if (memoryRepository.get() == null) {
            val session = getSession.fetchSession()
            memoryRepository.saveSession(session)
        }
        // Emits one snapshot and then completes; later cache changes are not emitted.
        emitAll(flowOf(memoryRepository.cachedSession()))
    }
}
