/*
 * Dagger factory that supplies TalneNiaRemoteRepository. create only wraps the API Provider, and
 * each get() resolves it and builds the repository through createRepository.
 */
package talnenia

import dagger.internal.Factory
import javax.inject.Provider

internal class TalneNiaRemoteRepositoryFactory(private val talneNiaApi: Provider<TalneNiaApi>) :
    Factory<TalneNiaRemoteRepository> {

    /**
     * Builds a new repository on every call, because this factory caches nothing.
     */
    override fun get(): TalneNiaRemoteRepository {
        return createRepository(talneNiaApi.get())
    }

    companion object {

        @JvmStatic
        fun create(talneNiaApi: Provider<TalneNiaApi>): TalneNiaRemoteRepositoryFactory {
            return TalneNiaRemoteRepositoryFactory(talneNiaApi)
        }

        fun createRepository(talneNiaApi: TalneNiaApi): TalneNiaRemoteRepository {
            return TalneNiaRemoteRepository(talneNiaApi)
        }
    }
}
