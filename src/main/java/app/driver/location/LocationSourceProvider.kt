/*
 * Implements Dagger's Factory for LocationSource and builds a new instance on every get(). When
 * get() runs, it resolves three dependencies from their providers and casts them, and it hands the
 * other five providers to LocationSource unresolved. create only stores providers, while
 * newInstance builds from values that are already typed and is what get() calls.
 */
package app.driver.location

import app.cache.baseid.SuspendParamAction
import app.driverid.DriverIdWriter
import air.DriverStatusRepository
import dagger.internal.Factory
import javax.inject.Provider

class LocationSourceProvider(
    private val intentProvider: Provider<*>,
    private val locationValidatorProvider: Provider<*>,
    private val mockLocationsCheckerProvider: Provider<*>,
    private val preferencesManagerProvider: Provider<*>,
    private val currentDriverStatusRepository: Provider<*>,
    private val canUseVoipProvider: Provider<*>,
    private val setDriverId: Provider<*>,
    private val setBaseId: Provider<*>
) : Factory<LocationSource> {

    /**
     * Arguments are evaluated left to right, so a ClassCastException from the repository cast
     * stops the call before setDriverId and setBaseId are resolved; the named argument sits in its
     * own position, which lets positional arguments follow it.
     */
    override fun get() = newInstance(
        intentProvider,
        locationValidatorProvider,
        mockLocationsCheckerProvider,
        preferencesManagerProvider,
        currentDriverStatusRepository = currentDriverStatusRepository.get() as DriverStatusRepository,
        canUseVoipProvider,
        setDriverId.get() as DriverIdWriter,
        setBaseId.get() as SuspendParamAction
    )

    companion object {
        // JvmStatic exposes create to Java as a static method; newInstance lacks it, so Java
        // callers reach it through Companion.
        @JvmStatic
        fun create(
            intentProvider: Provider<*>,
            locationValidatorProvider: Provider<*>,
            mockLocationsCheckerProvider: Provider<*>,
            preferencesManagerProvider: Provider<*>,
            currentDriverStatusRepository: Provider<*>,
            canUseVoipProvider: Provider<*>,
            setDriverId: Provider<*>,
            setBaseId: Provider<*>
        ) = LocationSourceProvider(
            intentProvider,
            locationValidatorProvider,
            mockLocationsCheckerProvider,
            preferencesManagerProvider,
            currentDriverStatusRepository,
            canUseVoipProvider,
            setDriverId,
            setBaseId
        )

        // Takes resolved values for the three dependencies that get() casts, so callers that
        // already hold those instances can skip the providers.
        fun newInstance(
            intentProvider: Provider<*>,
            locationValidatorProvider: Provider<*>,
            mockLocationsCheckerProvider: Provider<*>,
            preferencesManagerProvider: Provider<*>,
            currentDriverStatusRepository: DriverStatusRepository,
            canUseVoipProvider: Provider<*>,
            setDriverId: DriverIdWriter,
            setBaseId: SuspendParamAction
        ) = LocationSource(
            intentProvider,
            locationValidatorProvider,
            mockLocationsCheckerProvider,
            preferencesManagerProvider,
            currentDriverStatusRepository,
            canUseVoipProvider,
            setDriverId,
            setBaseId
        )
    }
}
