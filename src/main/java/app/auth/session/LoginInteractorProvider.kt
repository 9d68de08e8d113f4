/*
 * Dagger factory that builds a LoginInteractor, which is DocumentLoader imported under another
 * name, from three injected providers. get() reads each provider at call time and passes the
 * results to createLoginInteractor, so every call constructs a new interactor.
 */
package app.auth.session

import app.auth.session.DocumentLoader as LoginInteractor
import app.hosts.HostSelector
import javax.inject.Provider

internal class LoginInteractorProvider(
    private val getCommonArguments: Provider<CommonArgumentsBuilder>,
    private val selectHost: Provider<HostSelector>,
    private val remoteRepository: Provider<LoginRepository>
) : dagger.internal.Factory<LoginInteractor> {
    override fun get(): LoginInteractor = createLoginInteractor(
        getCommonArguments.get(),
        selectHost.get(),
        remoteRepository.get()
    )

    /**
     * create wraps the providers for generated component code, and createLoginInteractor builds an
     * instance directly from already-resolved dependencies.
     */
    companion object Factory {
        @JvmStatic
        fun create(
            getCommonArguments: Provider<CommonArgumentsBuilder>,
            selectHost: Provider<HostSelector>,
            remoteRepository: Provider<LoginRepository>
        ): LoginInteractorProvider = LoginInteractorProvider(
            getCommonArguments = getCommonArguments,
            selectHost = selectHost,
            remoteRepository = remoteRepository
        )

        // Arguments are passed by name, so reordering the constructor's parameters does not
        // silently swap them.
        fun createLoginInteractor(
            getCommonArguments: CommonArgumentsBuilder,
            selectHost: HostSelector,
            remoteRepository: LoginRepository
        ): LoginInteractor = LoginInteractor(
            getCommonArguments = getCommonArguments,
            selectHost = selectHost,
            remoteRepository = remoteRepository
        )
    }
}
