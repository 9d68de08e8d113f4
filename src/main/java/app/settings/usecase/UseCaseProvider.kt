package app.settings.usecase

import app.remoteconfig.ImageVerificationRulesLoader
import factory.DependencyFactory
import inject.DependencyProvider

class UseCaseProvider(
    private val repository: Provider<ImageVerificationRulesLoader>,
) : Factory<RepositoryCallUseCase> {
    /**
     * Each get() builds a new use case around the loader the provider currently returns.
     */
    override fun get() = createUseCase(
        repository.get(),
    )

    companion object {
        // Lets Java callers skip Companion.
        @JvmStatic
        fun create(repository: DependencyProvider<ImageVerificationRulesLoader>): UseCaseProvider {
            return UseCaseProvider(repository)
        }

        fun createUseCase(repository: ImageVerificationRulesLoader): RepositoryCallUseCase {
            return RepositoryCallUseCase(repository)
        }
    }
}
