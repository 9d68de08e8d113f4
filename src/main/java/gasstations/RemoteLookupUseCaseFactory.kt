/*
 * Dagger factory for RemoteLookupUseCase, which stores the RemoteRepository provider and reads it
 * only when get() runs.
 */
package gasstations

import dagger.internal.Factory
import javax.inject.Provider

class RemoteLookupUseCaseFactory(private val remoteRepository: Provider<RemoteRepository>) : Factory<RemoteLookupUseCase> {

    /**
     * Calls the provider each time, so every get() yields a fresh use case.
     */
    override fun get(): RemoteLookupUseCase {
        return createUseCase(remoteRepository.get())
    }

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<RemoteRepository>): RemoteLookupUseCaseFactory {
            return RemoteLookupUseCaseFactory(remoteRepository)
        }

        /**
         * Lets callers build the use case from a repository they already hold.
         */
        fun createUseCase(remoteRepository: RemoteRepository): RemoteLookupUseCase {
            return RemoteLookupUseCase(remoteRepository)
        }
    }
}
