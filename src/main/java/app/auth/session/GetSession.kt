/*
 * Returns the in-memory session if one is cached; otherwise it builds one from the locally stored
 * token and caches it.
 */
package app.auth.session

import app.model.AuthToken

class GetSession(
    private val memoryRepository: MemoryRepository,
    private val tokenMaskLocalRepository: TokenMaskLocalRepository
) {
    suspend operator fun invoke(): Session = fetchSession()

    suspend fun fetchSession(): Session {
        memoryRepository.get()?.let { return it }
        val token = tokenMaskLocalRepository.getToken().let {
            // A missing stored token still gives a session, holding an empty token, and that
            // session is cached like any other.
            if (it != null) AuthToken(it) else AuthToken.empty()
        }
        val session = Session(token)
        memoryRepository.saveSession(session)
        return session
    }
}
