/*
 * Dagger factory that produces RefreshTokenAuthenticator instances, and each get() call builds a
 * new one through createAuthenticator. The request signer, the network arguments and the message
 * channels are resolved from their providers at that moment. The session-login and
 * session-controller providers are handed over unresolved, and the authenticator reads them
 * itself. create is the static entry point for generated or Java code, and createAuthenticator
 * lets callers that already hold resolved values build an authenticator without the factory.
 */
package app.auth

import app.auth.session.SessionLogin
import app.driver2.SessionController
import app.handlers.MessageChannels
import dagger.internal.Factory
import javax.inject.Provider
import network.NetworkArgumentsProvider
import network.ShowTypeController

class AuthenticatorProvider(
    private val requestHelper: Provider<ShowTypeController>,
    private val networkArgumentsProvider: Provider<NetworkArgumentsProvider>,
    private val toastController: Provider<MessageChannels>,
    private val restartSessionProvider: Provider<SessionLogin>,
    private val logoutHolderProvider: Provider<SessionController>
) : Factory<RefreshTokenAuthenticator> {

    /**
     * Three providers are resolved here. The last two stay as Provider objects, so nothing is
     * obtained from SessionLogin or SessionController until the authenticator reads them.
     */
    override fun get(): RefreshTokenAuthenticator {
        return createAuthenticator(
            requestHelper = requestHelper.get(),
            networkArgumentsProvider = networkArgumentsProvider.get(),
            toastController = toastController.get(),
            restartSessionProvider = restartSessionProvider,
            logoutHolderProvider = logoutHolderProvider
        )
    }

    companion object {
        /**
         * JvmStatic exposes create as a static method on the class, so Java callers do not go
         * through Companion.
         */
        @JvmStatic
        fun create(
            requestHelper: Provider<ShowTypeController>,
            networkArgumentsProvider: Provider<NetworkArgumentsProvider>,
            toastController: Provider<MessageChannels>,
            restartSessionProvider: Provider<SessionLogin>,
            logoutHolderProvider: Provider<SessionController>
        ): AuthenticatorProvider {
            return AuthenticatorProvider(
                requestHelper = requestHelper,
                networkArgumentsProvider = networkArgumentsProvider,
                toastController = toastController,
                restartSessionProvider = restartSessionProvider,
                logoutHolderProvider = logoutHolderProvider
            )
        }

        fun createAuthenticator(
            requestHelper: ShowTypeController,
            networkArgumentsProvider: NetworkArgumentsProvider,
            toastController: MessageChannels,
            restartSessionProvider: Provider<SessionLogin>,
            logoutHolderProvider: Provider<SessionController>
        ): RefreshTokenAuthenticator {
            return RefreshTokenAuthenticator(
                requestHelper = requestHelper,
                networkArgumentsProvider = networkArgumentsProvider,
                toastController = toastController,
                restartSessionProvider = restartSessionProvider,
                logoutHolderProvider = logoutHolderProvider
            )
        }
    }
}
