/*
 * Builds LocalQueryUseCase instances for dependency injection, resolving the repository provider
 * only when get is called.
 */
package app.notifications

import app.local.CounterLocalRepository
import dagger.internal.Factory
import javax.inject.Provider

class LocalQueryUseCaseFactory(
    private val localRepository: Provider<CounterLocalRepository>,
) : Factory<LocalQueryUseCase> {

    /**
     * Each call constructs a new use case around whatever the provider returns at that moment.
     */
    override fun get(): LocalQueryUseCase = newInstance(localRepository.get())

    companion object {
        @JvmStatic
        fun create(localRepository: Provider<CounterLocalRepository>): LocalQueryUseCaseFactory =
            LocalQueryUseCaseFactory(localRepository)

        fun newInstance(localRepository: CounterLocalRepository): LocalQueryUseCase =
            LocalQueryUseCase(localRepository)
    }
}
