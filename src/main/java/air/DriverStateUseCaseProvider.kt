/*
 * Dagger factory that builds a DriverStateUseCase. Each get() resolves both providers at call time
 * and passes the results to createUseCase, so every call yields a new use case. create only stores
 * the providers and resolves nothing until get() runs.
 */
package air

import dagger.internal.Factory
import app.driver.location.LegacyCoreContract
import api.remote.DriverStateApi
import javax.inject.Provider

class DriverStateUseCaseProvider(
    private val driverStateApi: Provider<DriverStateApi>,
    private val legacyCoreContract: Provider<LegacyCoreContract>
) : Factory<DriverStateUseCase> {
    override fun get(): DriverStateUseCase = createUseCase(
        driverStateApi.get(),
        legacyCoreContract.get()
    )

    companion object {
        @JvmStatic
        fun create(
            driverStateApi: Provider<DriverStateApi>,
            legacyCoreContract: Provider<LegacyCoreContract>
        ): DriverStateUseCaseProvider = DriverStateUseCaseProvider(
            driverStateApi, legacyCoreContract
        )

        // Builds the use case straight from resolved dependencies, with no Provider involved.
        fun createUseCase(
            driverStateApi: DriverStateApi,
            legacyCoreContract: LegacyCoreContract
        ): DriverStateUseCase = DriverStateUseCase(
            driverStateApi, legacyCoreContract
        )
    }
}
