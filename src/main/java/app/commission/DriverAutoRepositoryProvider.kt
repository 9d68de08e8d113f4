/*
 * Dagger factory that builds a new DriverAutoRepository on each get(), taking the API from its
 * provider at that moment. The static helpers let generated code create the factory or the
 * repository directly.
 */
package app.commission

import api.remote.CommissionApi
import javax.inject.Provider
import dagger.internal.Factory

class DriverAutoRepositoryProvider(
    private val menuApi: Provider<CommissionApi>
) : Factory<DriverAutoRepository> {
    override fun get(): DriverAutoRepository = createRepository(menuApi.get())

    companion object {
        @JvmStatic
        fun create(menuApi: Provider<CommissionApi>): DriverAutoRepositoryProvider = DriverAutoRepositoryProvider(menuApi)

        fun createRepository(menuApi: CommissionApi): DriverAutoRepository = DriverAutoRepository(menuApi)
    }
}
