/*
 * Dagger factory for RouteUseCase, where create wraps the RemoteRepository provider that get()
 * reads on every call.
 */
package gasstations

import dagger.internal.Factory
import javax.inject.Provider

class RouteUseCaseFactory(private val remoteRepository: Provider<RemoteRepository>) : Factory<RouteUseCase> {

    /**
     * Builds a new RouteUseCase per call, with createUseCase doing the construction.
     */
    override fun get(): RouteUseCase {
        return createUseCase(remoteRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<RemoteRepository>): RouteUseCaseFactory {
            return RouteUseCaseFactory(remoteRepository)
        }

        fun createUseCase(remoteRepository: RemoteRepository): RouteUseCase {
            return RouteUseCase(remoteRepository)
        }
    }
}
