/*
 * Supplies TariffRemoteRepository through the Dagger Factory interface. Each get() call takes a
 * TariffTypesApi from the injected Provider and builds a new repository through createRepository.
 * The static create wraps a Provider in a new factory, and createRepository can also be called
 * directly with an API instance.
 */
package app.tariff.filter

import dagger.internal.Factory
import app.remote.api.TariffTypesApi
import javax.inject.Provider

class TariffRemoteRepositoryProvider(private val api: Provider<TariffTypesApi>) : Factory<TariffRemoteRepository> {
    override fun get(): TariffRemoteRepository {
        return createRepository(api = api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<TariffTypesApi>): TariffRemoteRepositoryProvider {
            return TariffRemoteRepositoryProvider(api = api)
        }

        fun createRepository(api: TariffTypesApi): TariffRemoteRepository {
            return TariffRemoteRepository(api = api)
        }
    }
}
