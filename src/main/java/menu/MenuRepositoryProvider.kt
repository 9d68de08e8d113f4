/*
 * A factory whose get() reads a CommissionApi from the provider on every call and wraps it in a
 * new MenuRepository, so no repository instance is shared.
 */
package menu

import api.remote.CommissionApi
import javax.inject.Provider
import dagger.internal.Factory

class MenuRepositoryProvider(private val menuApi: Provider<CommissionApi>) : Factory<MenuRepository> {
    override fun get(): MenuRepository = createRepository(menuApi.get())

    companion object {
        @JvmStatic
        fun create(menuApi: Provider<CommissionApi>): MenuRepositoryProvider = MenuRepositoryProvider(menuApi)

        // Builds the repository straight from an API instance, without going through a Provider.
        fun createRepository(menuApi: CommissionApi): MenuRepository = MenuRepository(menuApi)
    }
}
