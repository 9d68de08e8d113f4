package app.auth.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class SessionFlow(
    private val getSession: GetSession,
    private val memoryRepository: MemoryRepository
) {
    fun observeSession(): Flow<Session?> = flow {
        // The cache is filled first, so that the first value is the stored session.
        if (memoryRepository.get() == null) {
            val session = getSession.fetchSession()
            memoryRepository.saveSession(session)
        }
        // Then each session the cache holds, as logins and logouts change it.
        emitAll(memoryRepository.flow())
    }
}
