/*
 * Logs in with a login and password through LoginRepository and returns a SessionResult. A
 * NeedToChangeHost answer makes authorize switch to the named host and send the same login once
 * more, and a second such answer throws IllegalArgumentException.
 */
package app.auth.session

import app.di.getValue
import app.hosts.HostSelector
import javax.inject.Provider

class SessionAuthorizer internal constructor(
    private val getCommonArguments: CommonArgumentsBuilder,
    private val remoteRepository: LoginRepository,
    private val selectHostProvider: Provider<HostSelector>,
) {

    /**
     * This property is read only in fetchSessionOrFail, so the provider is consulted through the
     * getValue from app.di only after a host change is requested.
     */
    private val selectHost by selectHostProvider

    // Retries once on the host the server asks to switch to.
    suspend fun authorize(login: String, password: String, request: LoginRequest = LoginRequest.empty): SessionResult {
        val result = fetchSession(request, login, password)
        if (result is SessionResult.NeedToChangeHost) {
            return fetchSessionOrFail(request, login, password, result.host)
        }
        return result
    }

    private suspend fun fetchSession(request: LoginRequest, login: String, password: String): SessionResult {
        // Unlike DocumentLoader, these arguments are built from the request alone, and the login
        // is sent as callsign.
        return remoteRepository.login(
            commonArguments = getCommonArguments.build(request),
            callsign = login,
            password = password
        )
    }

    private suspend fun fetchSessionOrFail(request: LoginRequest, login: String, password: String, host: String): SessionResult {
        selectHost.selectHost(host)
        val result = fetchSession(request, login, password)
        if (result is SessionResult.NeedToChangeHost) {
            throw IllegalArgumentException()
        }
        return result
    }
}
