/*
 * Closed set of outcomes for a phone login, which callers match exhaustively.
 */
package app.auth.session

import app.model.Link
import app.model.SystemProblem

sealed interface LoginResult {
    /**
     * loginCode is never null here because the repository turns a missing one into an empty
     * string.
     */
    data class Success(
        val session: Session,
        val sessionData: SessionData,
        val callsign: String?,
        val loginCode: String,
        val problems: List<SystemProblem>
    ) : LoginResult

    data class HasSystemProblems(val message: String, val problems: List<SystemProblem>) : LoginResult
    data class MessageError(val message: String?) : LoginResult
    data class NeedToChangeHost(val host: String) : LoginResult
    /**
     * forRegistration is copied from the response's isSuccess flag.
     */
    data class NeedToOpenLink(val link: Link, val forRegistration: Boolean) : LoginResult
    data class NeedToSelectVariant(val variants: List<LoginVariant>) : LoginResult

    data object ShortCodeInvalid : LoginResult
}
