package air

import gh.d_2
import app.driver.location.LegacyCoreContract
import api.remote.DriverStateApi

class DriverStateUseCaseProvider(
    private val driverStateApi: Ti.a_2<DriverStateApi>,
    private val legacyCoreContract: Ti.a_2<LegacyCoreContract>
) : d_2<DriverStateUseCase> {
    /**
     * Each call builds a new use case; both dependencies are fetched here, at call time, not when
     * the provider is constructed.
     */
    override fun get(): DriverStateUseCase = createUseCase(
        driverStateApi.get(),
        legacyCoreContract.get()
    )

    companion object {
        @JvmStatic
        fun create(
            driverStateApi: Ti.a_2<DriverStateApi>,
            legacyCoreContract: Ti.a_2<LegacyCoreContract>
        ): DriverStateUseCaseProvider = DriverStateUseCaseProvider(
            driverStateApi, legacyCoreContract
        )

        // Lets callers that already hold both instances build the use case without the wrapped
        // dependencies.
        fun createUseCase(
            driverStateApi: DriverStateApi,
            legacyCoreContract: LegacyCoreContract
        ): DriverStateUseCase = DriverStateUseCase(
            driverStateApi, legacyCoreContract
        )
    }
}
