/*
 * Dagger-style factory that builds a PushMessageInteractor from a PushMessageRepository. The
 * repository is obtained from a Provider on each get call. The static createInstance path lets
 * callers build the interactor directly from a repository they already hold.
 */
package app.push

import air.PushMessageRepository
import dagger.internal.Factory
import javax.inject.Provider

class PushMessageInteractorFactory(
    private val provider: Provider<PushMessageRepository>
) : Factory<PushMessageInteractor> {

    companion object {
        @JvmStatic
        fun create(
            provider: Provider<PushMessageRepository>
        ): PushMessageInteractorFactory {
            return PushMessageInteractorFactory(provider)
        }

        @JvmStatic
        fun createInstance(
            repository: PushMessageRepository
        ): PushMessageInteractor {
            return PushMessageInteractor(repository)
        }
    }

    override fun get(): PushMessageInteractor {
        // Each call asks the provider again and constructs a new interactor, so no instance is
        // cached here.
        return createInstance(repository = provider.get())
    }
}
