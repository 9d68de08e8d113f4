/*
 * Factory that resolves the SharedIntercityApi provider on every get() and wraps the result in a
 * new SharedIntercityOrderRepository. The companion builds either the factory itself or the
 * repository directly from an api instance.
 */
package onboarding

import app.remote.api.SharedIntercityApi
import dagger.internal.Factory
import javax.inject.Provider

class SharedIntercityOrderRepositoryProvider(
    private val api: Provider<SharedIntercityApi>
) : Factory<SharedIntercityOrderRepository> {

    override fun get(): SharedIntercityOrderRepository {
        return createRepository(api.get())
    }

    companion object {
        @JvmStatic
        fun createProvider(api: Provider<SharedIntercityApi>): SharedIntercityOrderRepositoryProvider {
            return SharedIntercityOrderRepositoryProvider(api)
        }

        fun createRepository(api: SharedIntercityApi): SharedIntercityOrderRepository {
            return SharedIntercityOrderRepository(api)
        }
    }
}
