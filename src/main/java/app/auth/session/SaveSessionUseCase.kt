/*
 * Saves a session to memory first, then its token value to TokenStorage; if the second write
 * fails, the first stays done.
 */
package app.auth.session

class SaveSessionUseCase(
    private val tokenMaskRepository: TokenStorage,
    private val memoryRepository: SessionRepository
) {

    suspend fun execute(session: Session) {
        memoryRepository.saveSession(session)
        tokenMaskRepository.saveToken(session.token.value())
    }
}
