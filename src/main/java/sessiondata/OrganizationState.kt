package sessiondata

/**
 * The session store that SessionTokenProvider reads the token from.
 */
interface OrganizationState {
    fun getToken(): String
}
