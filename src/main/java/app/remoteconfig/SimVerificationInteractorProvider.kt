/*
 * Dagger factory creating SimVerificationInteractor from two providers.
 */
package app.remoteconfig

import app.remote.api.OrderApi
import sim.SimManager

class SimVerificationInteractorProvider(
    private val api: javax.inject.Provider<*>,
    private val simManager: javax.inject.Provider<*>
) : dagger.internal.Factory<SimVerificationInteractor> {

    override fun get(): SimVerificationInteractor {
        // Both providers are resolved on each get(), producing a new interactor every time; either
        // cast throws ClassCastException if a provided object has the wrong type.
        return Factory.createInteractor(api.get() as OrderApi, simManager.get() as SimManager)
    }

    companion object Factory {
        @JvmStatic
        fun create(api: javax.inject.Provider<*>, simManager: javax.inject.Provider<*>): SimVerificationInteractorProvider {
            return SimVerificationInteractorProvider(api, simManager)
        }

        fun createInteractor(api: OrderApi, simManager: SimManager): SimVerificationInteractor {
            return SimVerificationInteractor(api, simManager)
        }
    }
}
