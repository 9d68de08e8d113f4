/*
 * Dagger factory that builds a new CommissionRepository on each get(), taking the API from its
 * provider at that moment. The static helpers let generated code create the factory or the
 * repository directly.
 */
package app.commission

import api.remote.CommissionApi
import javax.inject.Provider
import dagger.internal.Factory

class CommissionRepositoryProvider(
    private val menuApi: Provider<CommissionApi>
) : Factory<CommissionRepository> {
    override fun get(): CommissionRepository = createRepository(menuApi.get())

    companion object {
        @JvmStatic
        fun create(menuApi: Provider<CommissionApi>): CommissionRepositoryProvider = CommissionRepositoryProvider(menuApi)

        fun createRepository(menuApi: CommissionApi): CommissionRepository = CommissionRepository(menuApi)
    }
}
