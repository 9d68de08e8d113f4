/*
 * Login outcomes: success holding a private session, system problems with a message, or an error
 * whose message may be null.
 */
package app.auth.session

import app.model.SystemProblem

interface LoginResult2 {
    data class Success(private val session: Session) : LoginResult2
    data class HasSystemProblems(val message: String, val problems: List<SystemProblem>): LoginResult2
    data class Error(val message: String?): LoginResult2
}
