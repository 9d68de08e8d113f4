/*
 * Lets Dagger build IntercityOrderInteractor. The factory holds one Provider for each of the five
 * dependencies and resolves them only when get() runs. The static create builds the factory
 * itself. createInteractor is the single place that calls the interactor's constructor, so get()
 * and any direct caller build it the same way.
 */
package app.push

import air.OrderRepository
import app.driver.location.LegacyCoreContract
import app.remote.api.OrderApi
import app.remote.api.SharedIntercityApi
import dagger.internal.Factory
import javax.inject.Provider

class IntercityOrderInteractorProvider(private val actionsApi: Provider<OrderApi>, private val sharedIntercityApi: Provider<SharedIntercityApi>, private val repository: Provider<OrderRepository>, private val driverInteractor: Provider<DriverProfileRepository>, private val legacyCoreContract: Provider<LegacyCoreContract>) : Factory<IntercityOrderInteractor> {
    /**
     * Each call asks every Provider again and constructs a new interactor. Whether the
     * dependencies are shared between interactors depends on how those Providers are scoped.
     */
    override fun get(): IntercityOrderInteractor {
        return createInteractor(actionsApi.get(), sharedIntercityApi.get(), repository.get(), driverInteractor.get(), legacyCoreContract.get())
    }

    companion object {
        @JvmStatic
        fun create(actionsApi: Provider<OrderApi>, sharedIntercityApi: Provider<SharedIntercityApi>, repository: Provider<OrderRepository>, driverInteractor: Provider<DriverProfileRepository>, legacyCoreContract: Provider<LegacyCoreContract>): IntercityOrderInteractorProvider {
            return IntercityOrderInteractorProvider(actionsApi, sharedIntercityApi, repository, driverInteractor, legacyCoreContract)
        }

        fun createInteractor(actionsApi: OrderApi, sharedIntercityApi: SharedIntercityApi, repository: OrderRepository, driverInteractor: DriverProfileRepository, legacyCoreContract: LegacyCoreContract): IntercityOrderInteractor {
            return IntercityOrderInteractor(actionsApi, sharedIntercityApi, repository, driverInteractor, legacyCoreContract)
        }
    }

}
