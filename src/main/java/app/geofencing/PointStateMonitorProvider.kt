/*
 * Serves as a Dagger Factory for NextAddressManager, holding four untyped providers. Each get()
 * pulls one value from every provider and passes them through createTracker, so every call builds
 * a new manager. Whether the dependencies themselves are shared depends on the providers.
 */
package app.geofencing

import air.DriverStatusRepository
import app.driver.location.LegacyCoreContract
import app.nextaddress.NextAddressRepository
import geofence.GeofenceClient

class PointStateMonitorProvider constructor(
    private val addressStateRepository: javax.inject.Provider<*>,
    private val geofencingRegistry: javax.inject.Provider<*>,
    private val legacyCoreContract: javax.inject.Provider<*>,
    private val driverStatusRepository: javax.inject.Provider<*>
) : dagger.internal.Factory<NextAddressManager> {
    override fun get(): NextAddressManager {
        // Each value is cast to the type its parameter needs, so a provider bound to the wrong
        // type fails here with ClassCastException, not when this object is built.
        return Factory.createTracker(
            addressStateRepository.get() as NextAddressRepository,
            geofencingRegistry.get() as GeofenceClient,
            legacyCoreContract.get() as LegacyCoreContract,
            driverStatusRepository.get() as DriverStatusRepository
        )
    }

    companion object Factory {
        @JvmStatic
        fun create(
            addressStateRepository: javax.inject.Provider<*>,
            geofencingRegistry: javax.inject.Provider<*>,
            legacyCoreContract: javax.inject.Provider<*>,
            driverStatusRepository: javax.inject.Provider<*>
        ): PointStateMonitorProvider {
            return PointStateMonitorProvider(
                addressStateRepository,
                geofencingRegistry,
                legacyCoreContract,
                driverStatusRepository
            )
        }

        /**
         * Builds the manager straight from ready instances, without going through providers.
         */
        fun createTracker(
            addressStateRepository: NextAddressRepository,
            geofencingRegistry: GeofenceClient,
            legacyCoreContract: LegacyCoreContract,
            driverStatusRepository: DriverStatusRepository
        ): NextAddressManager {
            return NextAddressManager(
                addressStateRepository,
                geofencingRegistry,
                legacyCoreContract,
                driverStatusRepository
            )
        }
    }
}
