/*
 * A dagger Factory that builds a new RepositoryCallUseCase on every get(), resolving the loader
 * provider each time with no caching. create wraps a provider; createUseCase builds the use case
 * directly from a loader instance.
 */
package app.settings.usecase

import app.remoteconfig.ImageVerificationRulesLoader
import dagger.internal.Factory
import javax.inject.Provider

class UseCaseProvider(
    private val repository: Provider<ImageVerificationRulesLoader>,
) : Factory<RepositoryCallUseCase> {
    override fun get() = createUseCase(
        repository.get(),
    )

    companion object {
        @JvmStatic
        fun create(repository: Provider<ImageVerificationRulesLoader>): UseCaseProvider {
            return UseCaseProvider(repository)
        }

        fun createUseCase(repository: ImageVerificationRulesLoader): RepositoryCallUseCase {
            return RepositoryCallUseCase(repository)
        }
    }
}
