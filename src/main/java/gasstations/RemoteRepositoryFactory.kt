/*
 * Supplies RemoteRepository to Dagger, deferring the GasStationApi lookup until get() is called.
 */
package gasstations

import dagger.internal.Factory
import javax.inject.Provider

class RemoteRepositoryFactory(private val api: Provider<GasStationApi>) : Factory<RemoteRepository> {

    override fun get(): RemoteRepository {
        return createRemoteRepository(api.get())
    }

    companion object {
        @JvmStatic
        fun create(api: Provider<GasStationApi>): RemoteRepositoryFactory {
            return RemoteRepositoryFactory(api)
        }

        /**
         * Shared by get() and by callers that already hold a GasStationApi.
         */
        fun createRemoteRepository(api: GasStationApi): RemoteRepository {
            return RemoteRepository(api)
        }
    }
}
