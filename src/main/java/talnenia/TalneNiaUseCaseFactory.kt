/*
 * Dagger factory that supplies TalneNiaUseCase. create only stores the repository Provider, and
 * each get() resolves it and constructs the use case through createUseCase.
 */
package talnenia

import dagger.internal.Factory
import javax.inject.Provider

internal class TalneNiaUseCaseFactory(
    private val talneNiaRemoteRepository: Provider<TalneNiaRemoteRepository>
) : Factory<TalneNiaUseCase> {

    /**
     * Returns a new use case on every call. Whether repositories are shared depends on the
     * Provider's scope.
     */
    override fun get(): TalneNiaUseCase {
        return createUseCase(talneNiaRemoteRepository.get())
    }

    companion object {

        @JvmStatic
        fun create(
            talneNiaRemoteRepository: Provider<TalneNiaRemoteRepository>
        ): TalneNiaUseCaseFactory {
            return TalneNiaUseCaseFactory(talneNiaRemoteRepository)
        }

        fun createUseCase(talneNiaRemoteRepository: TalneNiaRemoteRepository) = TalneNiaUseCase(
            talneNiaRemoteRepository
        )
    }
}
