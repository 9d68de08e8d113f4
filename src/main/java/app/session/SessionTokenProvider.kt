/*
 * Hands out the session token by asking the given OrganizationState on each call, keeping no copy
 * of its own.
 */
package app.session

import sessiondata.OrganizationState

class SessionTokenProvider(private val sessionRepository: OrganizationState) {
    fun getToken(): String {
        return sessionRepository.getToken()
    }
}
