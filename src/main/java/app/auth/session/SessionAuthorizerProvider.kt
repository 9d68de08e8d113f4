/*
 * A Dagger Factory that builds a new SessionAuthorizer on each get call and resolves its
 * dependencies from their providers at that moment.
 */
package app.auth.session

import app.hosts.HostSelector
import dagger.internal.Factory
import javax.inject.Provider

internal class SessionAuthorizerProvider(
    private val getCommonArguments: Provider<CommonArgumentsBuilder>,
    private val remoteRepository: Provider<LoginRepository>,
    private val selectHostProvider: Provider<HostSelector>,
) : Factory<SessionAuthorizer> {

    override fun get(): SessionAuthorizer {
        // The builder and repository are resolved here, but the HostSelector provider is handed
        // over unresolved, so SessionAuthorizer obtains it only when it reads selectHost.
        return newInstance(getCommonArguments.get(), remoteRepository.get(), selectHostProvider)
    }

    companion object {
        @JvmStatic
        fun create(
            getCommonArguments: Provider<CommonArgumentsBuilder>,
            remoteRepository: Provider<LoginRepository>,
            selectHostProvider: Provider<HostSelector>
        ): SessionAuthorizerProvider {
            return SessionAuthorizerProvider(getCommonArguments, remoteRepository, selectHostProvider)
        }

        fun newInstance(
            getCommonArguments: CommonArgumentsBuilder,
            remoteRepository: LoginRepository,
            selectHostProvider: Provider<HostSelector>
        ): SessionAuthorizer {
            // newInstance lets callers that already hold the dependencies skip the provider step.
            return SessionAuthorizer(getCommonArguments, remoteRepository, selectHostProvider)
        }
    }
}
