package app.commission

import api.remote.CommissionApi
import inject.Provider

class DriverAutoRepositoryProvider(
    private val menuApi: Provider<CommissionApi>
) : di.Provider<DriverAutoRepository> {
    /**
     * Each call builds a new repository around whatever API the provider returns; nothing is
     * cached.
     */
    override fun get(): DriverAutoRepository = createRepository(menuApi.get())

    companion object {
        @JvmStatic
        fun create(menuApi: Provider<CommissionApi>): DriverAutoRepositoryProvider = DriverAutoRepositoryProvider(menuApi)

        fun createRepository(menuApi: CommissionApi): DriverAutoRepository = DriverAutoRepository(menuApi)
    }
}
