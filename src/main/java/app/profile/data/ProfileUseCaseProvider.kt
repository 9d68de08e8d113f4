/*
 * A Dagger Factory for ProfileUseCase. create wraps a Provider of the repository. Each get()
 * obtains a repository from it and builds a new use case through newInstance.
 */
package app.profile.data

import dagger.internal.Factory
import javax.inject.Provider

class ProfileUseCaseProvider(private val repositoryProvider: Provider<ProfileRepository>) :
    Factory<ProfileUseCase> {
    companion object {
        @JvmStatic
        fun create(repositoryProvider: Provider<ProfileRepository>): ProfileUseCaseProvider {
            return ProfileUseCaseProvider(repositoryProvider)
        }

        fun newInstance(repository: ProfileRepository): ProfileUseCase {
            return ProfileUseCase(repository)
        }
    }

    override fun get(): ProfileUseCase {
        return newInstance(repositoryProvider.get())
    }
}
