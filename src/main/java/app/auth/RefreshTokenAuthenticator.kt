/*
 * OkHttp authenticator that retries a request after an authentication challenge. When the failed
 * request carried the current token, it first restarts the session by token. It then re-signs the
 * URL and resends the request with whatever token is current at that point. Network arguments are
 * read twice, once to decide and once after any login, because the login may replace the token.
 * Global flags on the application and SessionController block re-login, and login failures end the
 * session through SessionController.
 */
package app.auth

import app.PriravikApplication as DriverApplication
import app.auth.session.LoginRequest
import app.auth.session.LoginResult2
import app.auth.session.SessionLogin
import app.di.getValue
import app.driver2.SessionController
import app.handlers.MessageChannels
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import network.NetworkArgumentsProvider
import network.ShowTypeController
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.util.concurrent.CancellationException

/**
 * Authenticator для рефреша сессии при 401 ошибке
 */
class RefreshTokenAuthenticator(
    private val requestHelper: ShowTypeController,
    private val networkArgumentsProvider: NetworkArgumentsProvider,
    private val toastController: MessageChannels,
    private val restartSessionProvider: Provider<SessionLogin>,
    private val logoutHolderProvider: Provider<SessionController>
) : Authenticator {

    private val logoutHolder by logoutHolderProvider

    private val restartSession by restartSessionProvider

    override fun authenticate(route: Route?, response: Response): Request? {
        // countPriorResponses stops counting at 4, so this gives up once the chain already holds
        // four earlier responses; returning null tells OkHttp not to retry.
        if (response.countPriorResponses() > 3) {
            return null
        }

        val authHeader = response.request.headers["X-Driver-Token"]
        val networkArguments = runBlocking { networkArgumentsProvider.getNetworkArguments(url = response.request.url.toString()) }
        // When the request did not carry the current token, no login is attempted and the request
        // is only resent below with the current token.
        val authorized = authHeader == networkArguments.token.value
        if (authorized) {
            // Set below when the session is blocked, and by SessionController while the app
            // closes (its Logout sent) or the session closes, so no further login is attempted
            // while any holds.
            if (DriverApplication.isNavigating || DriverApplication.isBackgroundRestricted || SessionController.isClosingSession) {
                return null
            }
            // If callsign and phone are both null or blank, no login is attempted and no retry is
            // made.
            if (networkArguments.callsign.isNullOrBlank() && networkArguments.phone.isNullOrBlank()) {
                return null
            }
            val loginResult = runBlocking {
                try {
                    val result = restartSession.login(LoginRequest.ByToken)
                    if (result is LoginResult2.HasSystemProblems) {
                        toastController.postMessage(result.message)
                        // Setting this flag makes the check above return null for every later
                        // challenge until it is cleared.
                        DriverApplication.isNavigating = true
                        logoutHolder.exit(SessionController.ExitReason.BlockSession(result.problems))
                    }
                    if (result is LoginResult2.Error) {
                        logoutHolder.exit(SessionController.ExitReason.CloseSession(launchStartScreen = true, needSendLogout = true))
                        result.message?.let { toastController.postMessage(it) }
                    }
                    result
                } catch (th: Throwable) {
                    // Cancellation is rethrown so runBlocking ends as cancelled, rather than
                    // turning the cancellation into a login error.
                    if (th is CancellationException) throw th
                    // Only IllegalArgumentException closes the session. Any other failure becomes
                    // Error(null), and the request is abandoned without a logout.
                    if (th is IllegalArgumentException) {
                        logoutHolder.exit(SessionController.ExitReason.CloseSession(launchStartScreen = true, needSendLogout = true))
                    }
                    LoginResult2.Error(null)
                }
            }
            if (loginResult is LoginResult2.HasSystemProblems) {
                return null
            }
            if (loginResult is LoginResult2.Error) {
                return null
            }

        }
        val url = response.request.url
        val builder = url.newBuilder()
        builder.query(url.query)
        // The old sig is removed before signing, so the signature covers only the other
        // parameters; for example, a=1&sig=x is signed as a=1. If the URL has no query, an empty
        // string is signed.
        builder.removeAllQueryParameters("sig")
        val query = builder.build().query
        val sign = requestHelper.sign(query.orEmpty())
        builder.setQueryParameter("sig", sign)
        // The arguments are read again so the resent request carries the token produced by the
        // login above, not the one that failed.
        val networkArguments1 = runBlocking { networkArgumentsProvider.getNetworkArguments(url = response.request.url.toString()) }
        return response.request.newBuilder()
                .url(builder.build())
                .header("X-Driver-Token", networkArguments1.token.value)
                .build()
    }

    companion object {
        private fun Response?.countPriorResponses(): Int {
            var response = this
            var result = 0
            while (response?.priorResponse != null && result <= 3) {
                result++
                response = response.priorResponse
            }
            return result
        }
    }
}
