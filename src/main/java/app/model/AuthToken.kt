package app.model

/**
 * The session's auth token. An empty token is a guest's (no one is logged in) and counts as
 * expired.
 */
data class AuthToken(private val token: String) {
    val isExpired: Boolean
        get() = token.isBlank()

    fun value(): String = token

    val value: String
        get() = token

    fun isNotEmpty(): Boolean = token.isNotEmpty()

    companion object {
        private val EMPTY = AuthToken("")

        fun empty(): AuthToken = EMPTY

        fun guest(): AuthToken = EMPTY
    }
}
