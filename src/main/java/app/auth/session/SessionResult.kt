/*
 * Outcomes of a password login: a session with its data and any problems, a host to retry on,
 * system problems, or a message error.
 */
package app.auth.session

import app.model.SystemProblem

sealed interface SessionResult {
    data class Success(val session: Session, val sessionData: SessionData, val problems: List<SystemProblem>) : SessionResult
    data class NeedToChangeHost(val host: String) : SessionResult
    data class HasSystemProblems(val message: String, val problems: List<SystemProblem>) : SessionResult
    data class MessageError(val message: String?) : SessionResult
}
