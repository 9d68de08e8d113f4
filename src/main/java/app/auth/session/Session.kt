package app.auth.session

import app.model.AuthToken

/**
 * Equality of two sessions is equality of their tokens, since the token is the only field.
 */
data class Session(
    val token: AuthToken
) {
    // True for the guest token or an expired one.
    fun isExpiredOrGuest(): Boolean = token == AuthToken.guest() || token.isExpired
}
