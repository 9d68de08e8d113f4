/*
 * Dagger factory for RemoteDriverInfoUseCase. The create method stores the TopUpMethodsFetcher
 * provider, and get resolves it and passes the fetcher to createUseCase.
 */
package app.di6

import dagger.internal.Factory
import javax.inject.Provider

class RemoteDriverInfoUseCaseProvider(
    private val remoteRepository: Provider<TopUpMethodsFetcher>,
): Factory<RemoteDriverInfoUseCase> {
    override fun get(): RemoteDriverInfoUseCase {
        return createUseCase(remoteRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(
            remoteRepository: Provider<TopUpMethodsFetcher>,
        ) : RemoteDriverInfoUseCaseProvider {
            return RemoteDriverInfoUseCaseProvider(
                remoteRepository
            )
        }

        /**
         * Builds a new use case on every call from a fetcher that is already resolved.
         */
        fun createUseCase(remoteRepository: TopUpMethodsFetcher) : RemoteDriverInfoUseCase {
            return RemoteDriverInfoUseCase(remoteRepository)
        }
    }
}
