/*
 * Supplies RepositoryHolder instances for dependency injection: get takes a SupportCache from the
 * injected Provider on each call and hands it to wrap, while create only stores that provider for
 * later calls.
 */
package app.data.wrapper

import javax.inject.Provider
import dagger.internal.Factory
import supportcache.SupportCache

/**
 * Provider for [RepositoryHolder] backed by a [SupportCache] provider.
 */
class RepositoryHolderProvider(
    private val repository: Provider<SupportCache>
) : Factory<RepositoryHolder> {

    override fun get(): RepositoryHolder {
        return wrap(repository.get())
    }

    companion object {
        @JvmStatic
        fun create(
            repository: Provider<SupportCache>
        ): RepositoryHolderProvider { return RepositoryHolderProvider(repository = repository) }

        fun wrap(repository: SupportCache): RepositoryHolder { return RepositoryHolder(repository = repository) }
    }
}
